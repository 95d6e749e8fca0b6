/*
 * Launches SplashScreen and measures how long it takes to start MainActivity and finish. launch
 * records the start time and checks the title view; waitForMain waits for the start, checks its
 * target and returns elapsed milliseconds. Online, a loaded ad is shown and cleared no sooner than
 * 4900 ms. Offline, with no ad, the hand-off falls between 900 and 4900 ms.
 */
package sollaTix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private long start;
    private ActivityController<SplashScreen> splash;

    private SplashScreen launch() {
        start = System.currentTimeMillis();
        splash = Robolectric.buildActivity(SplashScreen.class).setup();
        SplashScreen s = splash.get();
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
        // The progress dots are the second child beside the title; destroying the screen must
        // leave no animation step pending on their handler.
        ProgressView dots = (ProgressView) ((ViewGroup) s.titleView.getParent()).getChildAt(1);
        splash.destroy();
        assertFalse("dots stop with the screen", dots.handler.hasCallbacks(dots.animationRunnable));
    }

    @Test
    public void adExpiredBeforeTheWaitEndsStillOpensMain() {
        SplashScreen s = launch();
        assertNotNull(s.interstitialAd);
        // Advancing the clock two hours after the ad loads must not stop the hand-off to
        // MainActivity.
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        waitForMain(s);
    }
}
