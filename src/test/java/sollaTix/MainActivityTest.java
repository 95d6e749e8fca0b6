/*
 * Drives MainActivity under Robolectric through first launch, ads, menu, exit and upgrade paths,
 * reading results from shadows, shared preferences and the song database. MainScreen.open gives
 * most tests a returning-user start, and idle and idleUntil pump the main looper so that
 * background work can post back before assertions run.
 */
package sollaTix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.iApp.thdtone.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.AppConstants;
import unnamed.ProgressDialogHelper;
import unnamed.SetToneTest;
import unnamed.SongDatabase;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PKG = "com.iApp.thdtone";

    /**
     * Counts songs stored under category "1"; after seeding, the tests expect 95.
     */
    private static int songs() {
        return new SongDatabase(RuntimeEnvironment.getApplication()).getSongsByCategory("1").size();
    }

    @Test
    public void firstLaunchSeedsShowsDisclaimerThenBuildsTabsOnGrant() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first dialog shown is the seeding progress and the latest is the disclaimer, so a
        // first launch opens two distinct dialogs together.
        Dialog progress = ShadowDialog.getShownDialogs().get(0), disclaimer = ShadowDialog.getLatestDialog();
        assertNotSame(progress, disclaimer);
        assertFalse(shadowOf(disclaimer).isCancelable());
        // Seeding ends by storing lastVersion 3, which is the signal awaited before the progress
        // dialog and song count are checked.
        MainScreen.idleUntil(() -> main.prefs.getInt("lastVersion", 0) == 3);
        assertFalse(progress.isShowing());
        assertEquals(95, songs());
        disclaimer.findViewById(R.id.okay).performClick();
        String[] perm = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        assertEquals(5, shadowOf(main).getLastRequestedPermission().requestCode);
        assertArrayEquals(perm, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Tabs wait for storage permission, so the tab layout stays null while the request with
        // code 5 is pending; a later grant builds a one-page pager.
        assertNull(main.tabLayout);
        Object asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(5, perm, new int[] { PackageManager.PERMISSION_DENIED });
        assertSame("denied for good: not asked again", asked, shadowOf(main).getLastRequestedPermission());
        main.onRequestPermissionsResult(5, perm, new int[] { PackageManager.PERMISSION_GRANTED });
        MainScreen.idle();
        assertEquals(1, main.viewPager.getAdapter().getCount());

        // A second launch sharing the preferences written above builds tabs and shows the banner
        // at once, and opens no new disclaimer.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainScreen.idle();
        assertNotNull(again.viewPager.getAdapter());
        assertEquals(View.VISIBLE, again.adView.getVisibility());
        assertSame(disclaimer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineWithoutWriteAccessDropsBannerAndPromptsForSettings() {
        // With no network and the write-settings app op refused, the banner is hidden and the
        // alert offers the system write-settings screen.
        MainScreen.offline();
        SetToneTest.canWrite(RuntimeEnvironment.getApplication(), AppOpsManager.MODE_ERRORED);
        MainActivity main = MainScreen.open();
        assertEquals(View.GONE, main.adView.getVisibility());
        MainScreen.confirm();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void menuShowsPrivacyAndSharesStoreLink() {
        MainActivity main = MainScreen.open();
        Menu menu = main.<Toolbar>findViewById(R.id.toolbar).getMenu();
        // The privacy item is handled and opens a cancelable dialog; share wraps a send intent
        // whose text is the share-link string plus the package name in a chooser.
        assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.action_privacy)));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing() && shadowOf(d).isCancelable());
        main.onOptionsItemSelected(menu.findItem(R.id.action_share_apps));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.menu_share_link) + PKG, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksRatingAndOkOnlineStoresItAndOpensStore() {
        MainActivity main = MainScreen.open();
        // The first back press only shows the rating dialog; OK while online records ratingGiven,
        // opens the store page and finishes, and a later back press adds no dialog.
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertFalse(main.isFinishing());
        rate.findViewById(R.id.okay).performClick();
        assertTrue(main.prefs.getBoolean("ratingGiven", false));
        assertEquals("market://details?id=" + PKG, shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
        main.onBackPressed();
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitCounterPromptsAtThresholdAndOfflineOkKeepsAsking() {
        MainActivity main = MainScreen.open();
        MainScreen.offline();
        main.onBackPressed();
        // Offline, OK records no rating but still starts an activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.okay).performClick();
        assertFalse(main.prefs.getBoolean("ratingGiven", false));
        assertNotNull(shadowOf(main).getNextStartedActivity());
        for (int exit = 2; exit <= 7; exit++) {
            Dialog before = ShadowDialog.getLatestDialog();
            main.onBackPressed();
            // A new dialog appears only when ratingThreshold divides exit - 1; for exit 4 that
            // holds for thresholds 1 and 3.
            assertEquals("exit " + exit, (exit - 1) % AppConstants.ratingThreshold == 0, before != ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void showAdIfDueShowsOnTenthCallAndResets() {
        MainActivity main = MainScreen.open();
        InterstitialAd first = main.interstitialAd;
        assertNotNull(first);
        // Nine calls leave the loaded ad untouched; the tenth shows it, loads a replacement and
        // resets the stored adCnt to 0.
        for (int i = 1; i <= 9; i++) {
            main.showAdIfDue();
        }
        MainScreen.idle();
        assertSame(first, main.interstitialAd);
        main.showAdIfDue();
        MainScreen.idle();
        assertNotSame("shown, then reloaded", first, main.interstitialAd);
        assertEquals(0, main.prefs.getInt("adCnt", -1));
        InterstitialAd expiring = main.interstitialAd;
        // After the clock moves two hours past the load, showInterstitialAd ends up with a new,
        // non-null ad.
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        main.showInterstitialAd();
        MainScreen.idle();
        assertNotSame("expired, so reloaded", expiring, main.interstitialAd);
        assertNotNull(main.interstitialAd);
    }

    @Test
    public void checkVersionUpgradeRebuildsOnlyBelow3() {
        MainActivity main = MainScreen.open();
        // At stored version 3 no progress dialog appears; dropping lastVersion to 2 shows it and
        // the rebuild ends back at version 3 with 95 songs.
        main.checkVersionUpgrade();
        assertNull(ProgressDialogHelper.progressDialog);
        SharedPreferences p = main.prefs;
        p.edit().putInt("lastVersion", 2).commit();
        main.checkVersionUpgrade();
        assertNotNull(ProgressDialogHelper.progressDialog);
        MainScreen.idleUntil(() -> p.getInt("lastVersion", 0) == 3);
        assertEquals(95, songs());
    }
}
