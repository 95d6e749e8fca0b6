/*
 * Drives a two-level ringtone list in a RecyclerView. Type-0 header rows play a sound, and the
 * type-1 child rows under each header offer ringtone, notification, alarm, contact and share
 * actions. Expanding and collapsing move child items between the adapter's list and the header's
 * children field. Playback uses the static MainActivity.player and the static playingFileName;
 * binding compares each header against that name, so only the playing header shows the equalizer
 * and stop icon. Child actions start a DownloadRingtoneTask with a null url, so files come from
 * raw resources.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.iApp.thdtone.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import sollaTix.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class RingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<RingtoneItem> items;
    /**
     * One flag per position, sized from the list at construction and indexed by list position.
     * true marks a header whose children were reinserted by a tap.
     */
    public boolean[] expandedFlags;
    public Context context;
    public MainActivity activity;
    public Prefs prefs;
    /**
     * Static, so all adapter instances share it. It is set on play, cleared to null on stop, and
     * reset to "" by RingtoneListFragment.onResume.
     */
    public static String playingFileName;
    public AudioManager audioManager;
    public AudioFocusRequest focusRequest;
    public AudioAttributes audioAttributes;

    public RingtoneAdapter(MainActivity context,List<RingtoneItem> items) {
        this.context = context;
        this.items = items;
        expandedFlags = new boolean[items.size()];
        this.activity=context;
        prefs=new Prefs(activity);
    }

    /**
     * Requests full media focus for new playback, with a listener that ignores focus changes. true
     * is returned only for an immediate grant, so a delayed grant on Android O and later gives
     * false. The caller in this class ignores the result.
     */
    public final boolean requestAudioFocus() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result=0;
        // AudioFocusRequest exists only from API 26, so older devices use the stream-based
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                        }
                    }, new Handler())
                    .build();
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
    /**
     * On Android M and later, setting a system sound needs the write-settings permission. Without
     * it the user is asked and nothing is saved; with it the raw file is copied and applied at
     * once.
     */
    public void downloadRingtone(String fileName,String title,int ringtoneType,Context context,int itemIndex){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.sys_permission));
                builder.setMessage(context.getString(R.string.permission_msg));
                builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The pending choice is kept in AppConstants because this method returns
                        // before the settings screen (request code 3) comes back.
                        AppConstants.currentName = fileName;
                        AppConstants.currentTitle = title;
                        AppConstants.currentType=ringtoneType;
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        activity.startActivityForResult(intent,3);
                    }
                });
                builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
                // Nothing is saved on this path; only the stored AppConstants values remain.
                return;
            }
        }
        // A null url makes the task copy the raw resource instead of downloading.
        new DownloadRingtoneTask(fileName,title,null,ringtoneType,context).execute("");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item type doubles as the view type, so onCreateViewHolder gets 0 for headers and 1
        // for children.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RingtoneItem item = items.get(position);
        switch (item.type) {
            case 0:
                final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                headerHolder.item = item;
                headerHolder.headerTitle.setText(item.title);
                // A recycled holder may have shown another header as playing, so the stopped look
                // is set first. It is switched only if this header is the one playing.
                headerHolder.equalizerView.stopBars();
                headerHolder.equalizerView.setVisibility(View.GONE);
                // icon shown while stopped
                headerHolder.playButton.setImageResource(R.drawable.ic_play);
                headerHolder.moreButton.setVisibility(View.VISIBLE);
                if (MainActivity.player.isPlaying() && playingFileName.equals(item.fileName)) {
                    headerHolder.equalizerView.animateBars();
                    headerHolder.equalizerView.setVisibility(View.VISIBLE);
                    // icon shown while playing
                    headerHolder.playButton.setImageResource(R.drawable.ic_stop);
                    headerHolder.moreButton.setVisibility(View.GONE);
                }
                headerHolder.fullLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null children field means this header is open, with its children right
                        // after it in the list; a tap closes it by moving them into children.
                        // Example: with [A, a1, a2, B], tapping A removes positions 1 and 2,
                        // leaving [A, B] and A.children = [a1, a2].
                        if (item.children == null) {
                            item.children = new ArrayList<>();
                            // The header's index is looked up from its item rather than taken from
                            // the bound position, because earlier expands and collapses shift
                            // positions.
                            int headerIndex = getItems().indexOf(headerHolder.item);
                            int numChildren = 0;
                            // each removal shifts the next child into the slot right after the header
                            while (getItems().size() > headerIndex + 1 && getItems().get(headerIndex + 1).type == 1) {
                                item.children.add(getItems().remove(headerIndex + 1));
                                numChildren++;
                            }
                            notifyItemRangeRemoved(headerIndex + 1, numChildren);
                            expandedFlags[headerIndex] = false;
                        } else {
                            // Before this header opens, every header flagged in expandedFlags is
                            // closed the same way. A header opened by a tap therefore closes when
                            // another header is opened.
                            for (int i = 0; i < expandedFlags.length; i++) {
                                RingtoneItem h = getItems().get(i);
                                if (expandedFlags[i]) {
                                    h.children = new ArrayList<>();
                                    int numChildren = 0;
                                    while (getItems().size() > i + 1 && getItems().get(i + 1).type == 1) {
                                        h.children.add(getItems().remove(i + 1));
                                        numChildren++;
                                    }
                                    notifyItemRangeRemoved(i + 1, numChildren);
                                    expandedFlags[i] = false;
                                }
                            }
                            // Looked up again because closing other headers may have moved this
                            // one. Continuing the example, tapping A in [A, B] puts a1 and a2 back
                            // at positions 1 and 2. index ends at 3, so the inserted count is 3 -
                            // 0 - 1 = 2.
                            int headerIndex = getItems().indexOf(headerHolder.item);
                            int index = headerIndex + 1;
                            for (RingtoneItem i : item.children) {
                                getItems().add(index, i);
                                index++;
                            }
                            notifyItemRangeInserted(headerIndex + 1, index - headerIndex - 1);
                            // Clearing children marks the header as open for the next tap.
                            item.children = null;
                            expandedFlags[headerIndex] = true;
                        }
                    }
                });
                headerHolder.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Playback is a toggle. Tapping the header that is already playing stops
                        // it and clears playingFileName.
                        if (MainActivity.player.isPlaying() && playingFileName.equals(item.fileName)) {
                            playingFileName = null;
                            MainActivity.player.stop();
                            headerHolder.equalizerView.stopBars();
                            headerHolder.equalizerView.setVisibility(View.GONE);
                            headerHolder.playButton.setVisibility(View.VISIBLE);
                            headerHolder.moreButton.setVisibility(View.VISIBLE);
                            ((ImageView) v).setImageResource(R.drawable.ic_play);
                            notifyDataSetChanged();
                        } else {
                            playingFileName = item.fileName;
                            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                            // The old player is released before a new one is made, since
                            // MainActivity.player holds only one MediaPlayer.
                            if (MainActivity.player != null) {
                                MainActivity.player.stop();
                                MainActivity.player.reset();
                                MainActivity.player.release();
                            }
                            Resources res = context.getResources();
                            // The raw resource name is the file name before its last '.', so
                            // "bell.mp3" becomes raw/bell. That resource must exist for
                            // MediaPlayer.create to return a player.
                            int resID = res.getIdentifier(playingFileName.substring(0, playingFileName.lastIndexOf('.')), "raw", context.getPackageName());
                            MainActivity.player = MediaPlayer.create(context, resID);
                            requestAudioFocus();
                            MainActivity.player.start();
                            // Rebinding every row lets each header compare against the new
                            // playingFileName, which turns the previous header back to its stopped
                            // look.
                            notifyDataSetChanged();
                            activity.showAdIfDue();
                            MainActivity.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // When playback ends isPlaying is false, so the rebind shows
                                    // every header as stopped.
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
                break;
            case 1:
                final ChildViewHolder childHolder = (ChildViewHolder) holder;
                childHolder.item = item;
                childHolder.titleView.setText(items.get(position).title);
                childHolder.alarmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through downloadRingtone so the write-settings check runs before a
                        // system alarm sound is set.
                        downloadRingtone(item.fileName, item.title, RingtoneManager.TYPE_ALARM, context,position-1);
                    }
                });
                childHolder.notificationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadRingtone(item.fileName, item.title, RingtoneManager.TYPE_NOTIFICATION, context,position-1);
                    }
                });
                childHolder.ringtoneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadRingtone(item.fileName, item.title, RingtoneManager.TYPE_RINGTONE, context,position-1);
                    }
                });
                childHolder.contactButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConstants.currentName=item.fileName;
                        AppConstants.currentTitle=item.title;
                        // The contact flow needs both contact permissions. If the user has denied
                        // them for good (stored under "isDenied"), the app's settings dialog is shown
                        // instead of asking again.
                        if(activity.hasContactPermissions()) {
                            // Code 100 skips the write-settings check and makes the task open the
                            // contact picker once the file is registered.
                            new DownloadRingtoneTask(item.fileName, item.title, null, 100, context).execute("");
                        }else {
                            if(prefs.getBoolean("isDenied",false)){
                                activity.showSettingsDialog();

                            }else{
                                activity.requestContactsPermissions();
                            }
                        }
                    }
                });
                childHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 101 makes the task share the saved file through a chooser instead
                        // of setting any default.
                        new DownloadRingtoneTask(item.fileName, item.title, null, 101, context).execute("");
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View headerView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recycle_header, parent, false);
                return new HeaderViewHolder(headerView);
            case 1:
                View childView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recycler_child, parent, false);
                return new ChildViewHolder(childView);
        }

        // Any view type other than 0 or 1 gets no holder; onBindViewHolder likewise handles only
        // these two types.
        return null;
    }

    private List<RingtoneItem> getItems() {
        return items;
    }

    /**
     * Keeps the bound item so the click handlers can find the header's current index by identity
     * after rows move.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerTitle;
        public ImageView playButton,moreButton;
        public RelativeLayout fullLayout;
        public RingtoneItem item;
        public EqualizerView equalizerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerTitle = itemView.findViewById(R.id.header_title);
            fullLayout = itemView.findViewById(R.id.relativeFull);
            playButton = itemView.findViewById(R.id.btn_play);
            equalizerView = itemView.findViewById(R.id.equalizer_view);
            moreButton=itemView.findViewById(R.id.moreImg);
        }
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout notificationButton,alarmButton,ringtoneButton,contactButton,shareButton;
        public RingtoneItem item;

        public ChildViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt);
            notificationButton=itemView.findViewById(R.id.relativeViewNotification);
            alarmButton=itemView.findViewById(R.id.relativeViewAlaram);
            ringtoneButton=itemView.findViewById(R.id.relativeViewRingtone);
            contactButton=itemView.findViewById(R.id.relativeViewContact);
            shareButton=itemView.findViewById(R.id.relativeViewShare);
        }
    }
}
