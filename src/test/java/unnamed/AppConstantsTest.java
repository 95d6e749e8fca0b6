/*
 * Checks AppConstants date arithmetic and large-screen detection, and ProgressDialogHelper's
 * single shared progress dialog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppConstantsTest {

    @Test
    public void addDaysRollsOverTheMonthBothWays() {
        // Calendar months count from 0, so day 30 of month 0 plus 3 is day 33, which spills past
        // its 31 days to day 2 of month 1; subtracting 3 from there returns the start date.
        assertEquals(new GregorianCalendar(2024, 1, 2).getTime(), AppConstants.addDays(new GregorianCalendar(2024, 0, 30).getTime(), 3));
        assertEquals(new GregorianCalendar(2024, 0, 30).getTime(), AppConstants.addDays(new GregorianCalendar(2024, 1, 2).getTime(), -3));
    }

    @Test
    public void isLargeScreenOnlyFromLargeUp() {
        // Robolectric qualifiers switch the configured screen size, so normal must give false and
        // large true.
        RuntimeEnvironment.setQualifiers("normal");
        assertFalse(AppConstants.isLargeScreen(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("large");
        assertTrue(AppConstants.isLargeScreen(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void progressShowsOneSharedDialogUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogHelper.showProgress(activity);
        Dialog shown = ProgressDialogHelper.progressDialog;
        // A second call for the same activity keeps the showing dialog; a call for another
        // activity shows a new one and hides the old.
        ProgressDialogHelper.showProgress(activity);
        assertSame(shown, ProgressDialogHelper.progressDialog);
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertTrue(shown.isShowing());

        ProgressDialogHelper.showProgress(Robolectric.buildActivity(Activity.class).setup().get());
        Dialog next = ProgressDialogHelper.progressDialog;
        assertNotSame("another screen gets its own dialog", shown, next);
        assertFalse(shown.isShowing());
        assertTrue(next.isShowing());

        // Dismissing hides the dialog and clears the static field.
        ProgressDialogHelper.dismissProgress();
        assertFalse(next.isShowing());
        assertNull(ProgressDialogHelper.progressDialog);
    }
}
