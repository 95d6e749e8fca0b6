/*
 * Binds AppListAdapter to a JSON object whose list entries give each app's name, icon file and
 * store id. It lays the two cards out in a 480 by 800 list, then checks the names, the icon and
 * the store link a tap opens. JSON with no list must give zero rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iApp.thdtone.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {

    @Test
    public void bindsCardsAndOpensTheStorePageOfTheTappedApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new AppListAdapter(activity, new JSONObject("{\"url\":\"http://localhost/icons/\",\"list\":["
                + "{\"nm\":\"First\",\"ic\":\"a.png\",\"id\":\"com.example.first\"},{\"nm\":\"Second\",\"ic\":\"b.png\",\"id\":\"com.example.second\"}]}")));
        // Measuring and laying out makes RecyclerView create and bind its rows, which getChildAt
        // reads next.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        assertEquals("First", ((TextView) list.getChildAt(0).findViewById(R.id.appName)).getText().toString());
        assertEquals("Second", ((TextView) list.getChildAt(1).findViewById(R.id.appName)).getText().toString());
        // The icon view holds some drawable as soon as the row is bound.
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.appIcon)).getDrawable());

        list.getChildAt(1).findViewById(R.id.card_view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The view intent's data is the share-link string with the tapped card's id appended, so
        // the second card opens the second app's page.
        assertEquals(activity.getString(R.string.menu_share_link) + "com.example.second", intent.getDataString());

        assertEquals(0, new AppListAdapter(activity, new JSONObject("{\"url\":\"http://localhost/\"}")).getItemCount());
    }
}
