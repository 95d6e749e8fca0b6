/*
 * Holds the card, icon and name views found once in an inflated row, so AppListAdapter can bind
 * them and attach the card's click listener without repeated lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.iApp.thdtone.R;

public class AppViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public ImageView appIcon;
    public TextView appName;

    public AppViewHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.card_view);
        appIcon=itemView.findViewById(R.id.appIcon);
        appName=itemView.findViewById(R.id.appName);
    }
}
