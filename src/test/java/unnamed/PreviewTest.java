/*
 * Plays and stops the first tone's preview with the play button, checking player state, equalizer
 * visibility and button image after each change. The media player is faked with a 500 ms clip that
 * prepares at once, so playback runs out within a second of looper time.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.iApp.thdtone.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import sollaTix.MainActivity;
import sollaTix.MainScreen;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    static View view(MainActivity m, int id) {
        return MainScreen.list(m).getChildAt(0).findViewById(id);
    }

    static void check(MainActivity m, boolean on) {
        assertEquals(on, MainActivity.player.isPlaying());
        assertEquals(on ? View.VISIBLE : View.GONE, view(m, R.id.equalizer_view).getVisibility());
        ImageView play = (ImageView) view(m, R.id.btn_play);
        assertEquals(on ? 0x7f07007c : 0x7f07007d, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playStopsAndEveryTenthPlayShowsTheAd() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        MainActivity m = MainScreen.open();
        Object ad = m.interstitialAd;
        assertNotNull(ad);
        view(m, R.id.btn_play).performClick();
        check(m, true);
        view(m, R.id.btn_play).performClick();
        check(m, false);
        // Eight play-stop pairs bring the count to nine plays, so the first loaded ad is still
        // held.
        for (int i = 0; i < 16; i++) { // plays 2 to 9, each stopped
            view(m, R.id.btn_play).performClick();
        }
        MainScreen.idle();
        assertSame(ad, m.interstitialAd);
        MainScreen.offline();
        // The tenth play, made offline, leaves interstitialAd null; a second of looper time lets
        // the 500 ms clip end, turning playback off.
        view(m, R.id.btn_play).performClick();
        check(m, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(m.interstitialAd);
        check(m, false);
    }
}
