package sollaTix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iApp.thdtone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher would: the splash, then the main screen that it opens, used as a
 * first-time user does (OK on the disclaimer, storage allowed), then prints what the screen shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        MainScreen.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        MainScreen.idleUntil(() -> main.prefs.getInt("lastVersion", 0) == 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.okay).performClick();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(5, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });
        MainScreen.idle();

        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        ViewGroup tabs = (ViewGroup) main.tabLayout.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("Tab: " + ((TextView) tabs.getChildAt(i)).getText());
        }
        RecyclerView list = MainScreen.list(main);
        for (int i = 0; i < 10; i++) {
            System.out.println("Tone: " + ((TextView) list.getChildAt(i).findViewById(R.id.header_title)).getText());
        }
    }
}
