/*
 * Exercises the contact and share buttons of the first tone's action row, opened by
 * SetToneTest.open. With contact permissions granted, picking a contact writes the tone's media
 * URI as that contact's custom ringtone. Without them, the permissions are requested, and after a
 * refusal a second tap leads to the app's settings page. Sharing sends the saved tone through a
 * chooser.
 */
package unnamed;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.Settings;

import java.util.Arrays;


import com.iApp.thdtone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import sollaTix.MainActivity;
import sollaTix.MainScreen;

@RunWith(RobolectricTestRunner.class)
public class ContactToneTest {
    /**
     * Requested together, in this order, under request code 1.
     */
    static final String[] PERMS = {READ_CONTACTS, WRITE_CONTACTS};

    @Test
    public void pickedContactGetsTheTone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        MainActivity m = SetToneTest.open();
        SetToneTest.tap(m, R.id.relativeViewContact);
        // The pick screen may start only after work posted back to the main thread, so the looper
        // is pumped until it appears.
        MainScreen.idleUntil(() -> shadowOf(m).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri contact = Uri.withAppendedPath(Contacts.CONTENT_URI, "7");
        // Fakes the contacts provider row for contact 7 so the returned URI resolves to an id and
        // a display name.
        RoboCursor c = new RoboCursor();
        c.setColumnNames(Arrays.asList(Contacts._ID, Contacts.DISPLAY_NAME));
        c.setResults(new Object[][] {{"7", "Ann"}});
        ContentResolver cr = m.getContentResolver();
        shadowOf(cr).setCursor(contact, c);
        shadowOf(m).receiveResult(pick.intent, MainActivity.RESULT_OK, new Intent().setData(contact));
        // The first update must target the contacts table, select contact 7 by id and store a
        // media store URI for the saved tone file.
        ShadowContentResolver.UpdateStatement u = shadowOf(cr).getUpdateStatements().get(0);
        assertEquals(Contacts.CONTENT_URI, u.getUri());
        assertArrayEquals(new String[] {"7"}, u.getSelectionArgs());
        SetToneTest.registered(m, SetToneTest.tone, Uri.parse(u.getContentValues().getAsString(Contacts.CUSTOM_RINGTONE)));
        SetToneTest.success();
    }

    @Test
    public void withoutPermissionsTheyAreAskedAndRefusedForGoodLeadsToSettings() {
        MainActivity m = SetToneTest.open();
        SetToneTest.tap(m, R.id.relativeViewContact);
        ShadowActivity.PermissionsRequest r = shadowOf(m).getLastRequestedPermission();
        assertEquals(1, r.requestCode);
        assertArrayEquals(PERMS, r.requestedPermissions);
        // Both permissions are denied (-1 is PERMISSION_DENIED); the next tap opens an alert whose
        // positive button goes to this app's details settings.
        m.onRequestPermissionsResult(1, PERMS, new int[] {-1, -1});
        SetToneTest.tap(m, R.id.relativeViewContact);
        MainScreen.confirm();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(m).getNextStartedActivity().getAction());
    }

    @Test
    public void shareOffersTheToneToAChooser() {
        MainActivity m = SetToneTest.open();
        SetToneTest.tap(m, R.id.relativeViewShare);
        MainScreen.idleUntil(() -> shadowOf(m).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent carries the saved tone as a media store URI in its stream extra.
        assertEquals("audio/mp3", send.getType());
        SetToneTest.registered(m, SetToneTest.tone, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
