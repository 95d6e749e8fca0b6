/*
 * Checks the first tab's list: its title, its 95 headers, and that a header tap opens one action
 * row beneath it while closing any other. MainScreen.list re-lays the list after each tap so new
 * rows are bound.
 */
package sollaTix;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iApp.thdtone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RingtoneAdapter;

@RunWith(RobolectricTestRunner.class)
public class RingtoneListTest {

    private static void tapHeader(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.relativeFull).performClick();
    }

    /**
     * Joins the view types of the first n positions, 0 for a header and 1 for an action row, e.g.
     * "01000" with only the first header open.
     */
    private static String types(RingtoneAdapter a, int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(a.getItemViewType(i));
        }
        return s.toString();
    }

    @Test
    public void hotTabListsTonesAndOpensOneActionRowAtATime() {
        MainActivity main = MainScreen.open();
        assertEquals("Hot", ((TextView) ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(0)).getText().toString());
        RecyclerView list = MainScreen.list(main);
        RingtoneAdapter a = (RingtoneAdapter) list.getAdapter();
        assertEquals(95, a.getItemCount());
        assertEquals("3D Bird", ((TextView) list.getChildAt(0).findViewById(R.id.header_title)).getText().toString());
        tapHeader(list, 0);
        MainScreen.list(main);
        assertEquals("01000", types(a, 5));
        assertNotNull(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.relativeViewShare));
        // Position 3 is the third header; opening it closes the first row, shifting that header to
        // 2 with its row at 3, so the count is 95 + 1 = 96.
        tapHeader(list, 3);
        MainScreen.list(main);
        assertEquals("00010", types(a, 5));
        assertEquals(96, a.getItemCount());
        // Tapping the open header closes it again.
        tapHeader(list, 2);
        MainScreen.list(main);
        assertEquals("00000", types(a, 5));
    }
}
