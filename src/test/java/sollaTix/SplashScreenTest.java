package sollaTix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        MainScreen.offline();
        SplashScreen s = launch();
        assertNull(s.interstitialAd);
        long t = waitForMain(s);
        assertTrue(t >= 900 && t < 4900);
    }
}
