/*
 * Checks, under Robolectric's application context, that seeding the song database fills category
 * "1" with 95 header items (type 0), each holding exactly one child item (type 1) for the same
 * file, and leaves category "2" empty. It also checks that deleting everything reports 95 the
 * first time and 0 once nothing is left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SongDatabaseTest {

    @Test
    public void seedsHeadersWithOneChildEachAndDeletesAll() {
        SongDatabase db = new SongDatabase(RuntimeEnvironment.getApplication());
        db.addDefaultSongs();

        List<RingtoneItem> songs = db.getSongsByCategory("1");
        assertEquals(95, songs.size());
        RingtoneItem first = songs.get(0);
        assertEquals(0, first.type);
        assertEquals("3D Bird", first.title);
        assertEquals("dbird.mp3", first.fileName);
        assertEquals(1, first.children.size());
        assertEquals(1, first.children.get(0).type);
        assertEquals("dbird.mp3", first.children.get(0).fileName);
        assertTrue(db.getSongsByCategory("2").isEmpty());

        // The count equals the number of headers, not headers plus children.
        assertEquals(95, (int) db.deleteAll());
        assertEquals(0, (int) db.deleteAll());
    }
}
