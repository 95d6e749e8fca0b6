package sollaTix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private long start;

    private SplashScreen launch() {
        start = System.currentTimeMillis();
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        MainScreen.idle();
        assertNotNull(s.titleView);
        return s;
    }

    private long waitForMain(SplashScreen s) {
        MainScreen.idleUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(s.isFinishing());
        return System.currentTimeMillis() - start;
    }

    @Test
    public void onlineShowsInterstitialThenOpensMain() {
        SplashScreen s = launch();
        assertNotNull("ad loaded", s.interstitialAd);
        assertTrue(waitForMain(s) >= 4900);
        assertNull("ad shown", s.interstitialAd);
    }

    @Test
    public void offlineOpensMainAfterShortWait() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreen s = launch();
        assertNull(s.interstitialAd);
        long t = waitForMain(s);
        assertTrue(t >= 900 && t < 4000);
    }
}
