/*
 * Shows one ringtone category in a vertical RecyclerView backed by RingtoneAdapter, with rows from
 * SongDatabase for the category pageIndex. setPage must run before onCreateView, which builds the
 * adapter from pageIndex. onResume clears the playing state and onPause pauses the shared player.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iApp.thdtone.R;

import sollaTix.MainActivity;

public class RingtoneListFragment extends Fragment {

    public RecyclerView recyclerView;
    public RingtoneAdapter adapter;
    public SongDatabase repository;
    /**
     * Category key passed to SongDatabase as a string; setPage(0) gives "1".
     */
    public int pageIndex = 0;

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the static player shared by all pages when this page leaves the screen.
        MainActivity.player.pause();
    }

    public final void setupAdapter() {
        repository = new SongDatabase(getContext());
        adapter = new RingtoneAdapter((MainActivity) getActivity(),repository.getSongsByCategory(""+pageIndex));
    }

    public void setPage(int position) {
    pageIndex=(position+1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty playingFileName matches no file name, so rebinding shows every header as stopped
        // after a resume.
        RingtoneAdapter.playingFileName="";
        // adapter exists here because onCreateView, which creates it, runs before onResume.
        adapter.notifyDataSetChanged();
        Log.d("Log",""+pageIndex);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_list_view, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        setupAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(Color.LTGRAY, 1));
        return view;
    }
}
