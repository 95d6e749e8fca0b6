/*
 * Sets the first tone as default ringtone, notification or alarm sound and checks the result in
 * settings, on disk and on screen. open expands the first header and records its file name, and
 * tap presses a button in the action row below it. applied waits for the default URI, then checks
 * the saved file, the media URI, the success dialog and a replaced interstitial ad. canWrite
 * switches the write-settings app op for this app's uid.
 */
package unnamed;

import static android.media.RingtoneManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.iApp.thdtone.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sollaTix.MainActivity;
import sollaTix.MainScreen;

@RunWith(RobolectricTestRunner.class)
public class SetToneTest {
    /**
     * Set by open and read by the checks here and in ContactToneTest.
     */
    static String tone;

    static MainActivity open() {
        MainActivity m = MainScreen.open();
        // Clicking the first row opens its action row as child 1, which tap relies on.
        MainScreen.list(m).getChildAt(0).performClick();
        tone = ((RingtoneAdapter) MainScreen.list(m).getAdapter()).items.get(0).fileName;
        return m;
    }

    static void tap(MainActivity m, int id) {
        MainScreen.list(m).getChildAt(1).findViewById(id).performClick();
    }

    static File file(MainActivity m, String name) {
        // Tones are expected in a folder named after the app under external storage.
        return new File(Environment.getExternalStorageDirectory(), m.getString(R.string.app_name) + "/" + name);
    }

    static void registered(MainActivity m, String name, Uri uri) {
        assertTrue(file(m, name).length() > 0);
        assertTrue(uri.toString().startsWith("content://media/"));
    }

    static void success() {
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, d.getAlertType());
    }

    static void applied(MainActivity m, int type, String name) {
        Object ad = m.interstitialAd;
        MainScreen.idleUntil(() -> getActualDefaultRingtoneUri(m, type) != null);
        registered(m, name, getActualDefaultRingtoneUri(m, type));
        success();
        // Applying a tone must also replace the interstitial ad object held before the wait.
        assertNotSame(ad, m.interstitialAd);
    }

    public static void canWrite(Context m, int mode) {
        shadowOf(m.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), m.getPackageName(), mode);
    }

    @Test
    public void withWriteAccessEachTypeBecomesTheDefault() {
        MainActivity m = open();
        // Each pair is an action-row button and the RingtoneManager type it must set.
        int[][] cases = {{R.id.relativeViewRingtone, TYPE_RINGTONE}, {R.id.relativeViewNotification, TYPE_NOTIFICATION}, {R.id.relativeViewAlaram, TYPE_ALARM}};
        for (int[] c : cases) {
            tap(m, c[0]);
            applied(m, c[1], tone);
        }
    }

    @Test
    public void withoutWriteAccessTheSettingsScreenIsAskedAndTheReturnFinishes() {
        MainActivity m = open();
        canWrite(m, AppOpsManager.MODE_ERRORED);
        // Without write access the tap opens an alert; confirming starts write settings for result
        // with code 3, and nothing is set until a RESULT_OK return with access allowed.
        tap(m, R.id.relativeViewAlaram);
        MainScreen.confirm();
        ShadowActivity.IntentForResult asked = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(3, asked.requestCode);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.getAction());
        assertNull(getActualDefaultRingtoneUri(m, TYPE_ALARM));
        canWrite(m, AppOpsManager.MODE_ALLOWED);
        shadowOf(m).receiveResult(asked.intent, MainActivity.RESULT_OK, null);
        applied(m, TYPE_ALARM, tone);
    }

    @Test
    public void withUrlTheToneIsDownloadedOrTheErrorToastShows() throws Exception {
        MainActivity m = open();
        // Port 0 picks a free port. For cut.mp3 the server sends 200 with length 0, meaning a
        // chunked body, then throws mid-transfer. a%20b.mp3 gets the full body; any other path
        // gets a 404 with no body.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            byte[] b = "ID3tone".getBytes();
            if (x.getRequestURI().getRawPath().equals("/t/cut.mp3")) {
                x.sendResponseHeaders(200, 0);
                x.getResponseBody().write(b);
                x.getResponseBody().flush();
                throw new IOException("connection lost");
            }
            boolean ok = x.getRequestURI().getRawPath().equals("/t/a%20b.mp3");
            x.sendResponseHeaders(ok ? 200 : 404, ok ? b.length : -1);
            x.getResponseBody().write(ok ? b : new byte[0]);
            x.close();
        });
        s.start();
        try {
            String url = "http://127.0.0.1:" + s.getAddress().getPort() + "/t/";
            // The name holds a space, so the 200 branch is reached only if the task requests it
            // escaped as %20.
            new DownloadRingtoneTask("a b.mp3", "A", url, TYPE_RINGTONE, m).execute("");
            applied(m, TYPE_RINGTONE, "a b.mp3");
            // A 404 must show the download-error toast and leave no file; the broken transfer must
            // likewise leave no partial file.
            new DownloadRingtoneTask("gone.mp3", "G", url, TYPE_RINGTONE, m).execute("");
            MainScreen.idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(m.getString(R.string.dwld_error), ShadowToast.getTextOfLatestToast());
            assertFalse(file(m, "gone.mp3").exists());
            ShadowToast.reset();
            new DownloadRingtoneTask("cut.mp3", "C", url, TYPE_RINGTONE, m).execute("");
            MainScreen.idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertFalse("no part file is left", file(m, "cut.mp3").exists());
        } finally {
            s.stop(0);
        }
    }
}
