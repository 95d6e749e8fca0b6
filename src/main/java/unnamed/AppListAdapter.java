/*
 * Shows rows from a JSON object in a RecyclerView. The object's "list" array supplies the rows,
 * and its "url" string is the prefix for each row's icon path. Each bound row shows the "nm" name
 * and loads the "ic" icon with Glide. Tapping a row opens the share-link string resource followed
 * by the row's "id" through an ACTION_VIEW intent. updateData swaps in a new object and redraws
 * every row.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.iApp.thdtone.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListAdapter extends RecyclerView.Adapter<AppViewHolder> {
    public JSONArray items;
    public Context context;
    public LayoutInflater inflater;
    public String urlTxt,shareLink;

    public AppListAdapter(Context context, JSONObject obj) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        try {
            // If "list" is read but "url" is missing, the catch still replaces items with an empty
            // array, so the adapter shows no rows.
            items = obj.getJSONArray("list");
            urlTxt = obj.getString("url");
        } catch (JSONException e) {
            items = new JSONArray();
        }
        shareLink=context.getString(R.string.menu_share_link);
    }

    /**
     * Both keys are read before items is assigned, and urlTxt is only set once "url" is found. A
     * missing key therefore leaves the current rows and prefix in place, and only the stack trace
     * is printed.
     */
    public void updateData(JSONObject obj) {
        try {
            JSONArray list = obj.getJSONArray("list");
            urlTxt = obj.getString("url");
            items = list;
            notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.ad_item, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        try {
            JSONObject mObj = items.getJSONObject(position);
            // The prefix is joined as is, so it must carry its own separator. For a prefix "base/"
            // and an "ic" value "a.png", Glide loads "base/a.png".
            String imgUrl = urlTxt + mObj.getString("ic");
            String launchUrl=shareLink+mObj.getString("id");
            holder.appName.setText(mObj.getString("nm"));
            Glide.with(context).load(imgUrl).apply(AppConstants.imageOptions).into(holder.appIcon);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl));
                    context.startActivity(intent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.length();
    }
}
