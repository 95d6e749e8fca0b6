/*
 * Stores song entries in a songs table reached through SongDbHelper. It seeds a fixed list,
 * inserts single records, clears the table, and reads one category's rows back as RingtoneItem
 * entries. Each operation gets a database handle from the helper, and all but deleteAll close it
 * before returning, so no connection stays open between calls. The positions in columns are tied
 * to the index-based reads in getSongsByCategory, where each row becomes a parent item holding one
 * child.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class SongDatabase {
    /**
     * Public, and each SongDatabase builds its own helper from the context it is given.
     */
    public SongDbHelper dbHelper;
    /**
     * Order matters: getSongsByCategory reads by position, taking name from index 1 and showName
     * from index 4, so moving entries here breaks those reads.
     */
    public String[] columns = {"id", "name", "category", "favourite", "showName"};

    public SongDatabase(Context context) {
        dbHelper = new SongDbHelper(context);
    }

    public Integer deleteAll() {
        // A null where clause removes every row, and the count of removed rows comes back boxed as
        // an Integer.
        return (dbHelper.getWritableDatabase()).delete("songs", null, null);
    }

    public ArrayList<RingtoneItem> getSongsByCategory(String catID) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The category is bound as an argument rather than joined into the string, so any text in
        // catID is matched literally.
        String selectWhere = "category= ?";
        String[] whereArgs = {catID};

        // No ordering is requested, so rows come back in whatever order the database returns them.
        Cursor cursor = db.query("songs",
                columns,
                selectWhere,
                whereArgs,
                null, null, null);

        ArrayList<RingtoneItem> arrayList = new ArrayList<>();
        // moveToFirst is false for an empty result, so a category with no rows yields an empty
        // list, not null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String showName = cursor.getString(4);
                // The extension is added here, so a stored name of bird becomes bird.mp3; a stored
                // name already ending in .mp3 would get it twice.
                String name = cursor.getString(1) + ".mp3";

                // each song is a parent entry holding a single child entry
                RingtoneItem parent = new RingtoneItem(0, showName, name);
                // Both items get the same text and file name and differ only in the first
                // argument: 0 for the parent and 1 for the child.
                parent.children = new ArrayList<>();
                RingtoneItem child = new RingtoneItem(1, showName, name);
                parent.children.add(child);

                arrayList.add(parent);
            } while (cursor.moveToNext());
        }
        // The cursor and database are closed before returning, so callers get plain objects and
        // each call reopens the database.
        if (cursor != null) cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Writes one row from the record's four getters and leaves id unset. Returns the new row id,
     * or -1 when the insert fails, as SQLiteDatabase.insert reports.
     */
    public long insertSong(SongRecord item) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("name", item.getName());
        values.put("category", item.getCategory());
        values.put("favourite", item.getFavourite());
        values.put("showName", item.getShowName());

        long newRowId = db.insert("songs", null, values);
        // Closing after every insert means each call opens the database again, and addDefaultSongs
        // does this once per entry.
        db.close();

        return newRowId;
    }


    /**
     * Every entry passes the same second and third strings, with a lowercase stem first and a
     * readable title fourth. Nothing here checks for existing rows, and there is no wrapping
     * transaction. A second call therefore adds the whole list again, and a failure partway keeps
     * the rows already written. The row ids that insertSong returns are not used.
     */
    public void addDefaultSongs() {
        insertSong(new SongRecord("dbird", "1", "0", "3D Bird"));
        insertSong(new SongRecord("dchord", "1", "0", "3D Chord"));
        insertSong(new SongRecord("ddrumsmix", "1", "0", "3D Drums Mix"));
        insertSong(new SongRecord("decho", "1", "0", "3D Echo"));
        insertSong(new SongRecord("dmosquito", "1", "0", "3D Mosquito"));
        insertSong(new SongRecord("dmusic", "1", "0", "3D Music"));
        insertSong(new SongRecord("dsms", "1", "0", "3D SMS"));
        insertSong(new SongRecord("dsoundeffect", "1", "0", "3D Sound Effect"));
        insertSong(new SongRecord("dsoundringtone", "1", "0", "3D Sound Ringtone"));
        // After the 3D-prefixed entries, the list runs in rough alphabetical order of title; the
        // order here is the order in which rows are inserted.
        insertSong(new SongRecord("airportbell", "1", "0", "Airport Bell"));
        insertSong(new SongRecord("alarm", "1", "0", "Alarm"));
        insertSong(new SongRecord("animalsmartin", "1", "0", "Animals Martin"));
        insertSong(new SongRecord("beach", "1", "0", "Beach"));
        insertSong(new SongRecord("beautifulsms", "1", "0", "Beautiful SMS"));
        insertSong(new SongRecord("beautifulsound", "1", "0", "Beautiful Sound"));
        insertSong(new SongRecord("bellsbells", "1", "0", "Bells Bells"));
        insertSong(new SongRecord("bestringtone", "1", "0", "Best Ringtone"));
        insertSong(new SongRecord("bird", "1", "0", "Bird"));
        insertSong(new SongRecord("black3d", "1", "0", "Black 3D"));
        insertSong(new SongRecord("cartoon", "1", "0", "Cartoon"));
        insertSong(new SongRecord("classical", "1", "0", "Classical"));
        insertSong(new SongRecord("closerringtone", "1", "0", "Closer Ringtone"));
        insertSong(new SongRecord("coin", "1", "0", "Coin"));
        insertSong(new SongRecord("coolcellsound", "1", "0", "Cool Cell Sound"));
        insertSong(new SongRecord("coolringtone", "1", "0", "Cool Ringtone"));
        insertSong(new SongRecord("cooltone", "1", "0", "Cool Tone"));
        insertSong(new SongRecord("countersound", "1", "0", "Counter Sound"));
        insertSong(new SongRecord("countryrock", "1", "0", "Country Rock"));
        insertSong(new SongRecord("cricket", "1", "0", "Cricket"));
        insertSong(new SongRecord("crisptone", "1", "0", "Crisp Tone"));
        insertSong(new SongRecord("crystalwater", "1", "0", "Crystal Water"));
        insertSong(new SongRecord("djpop", "1", "0", "DJ Pop"));
        insertSong(new SongRecord("djtoptone", "1", "0", "Dj Top Tone"));
        insertSong(new SongRecord("doorbell", "1", "0", "Doorbell"));
        insertSong(new SongRecord("earlymorning", "1", "0", "Early Morning"));
        insertSong(new SongRecord("echo", "1", "0", "Echo"));
        insertSong(new SongRecord("effects", "1", "0", "Effects"));
        insertSong(new SongRecord("enjoy", "1", "0", "Enjoy"));
        insertSong(new SongRecord("estornudo", "1", "0", "Estornudo"));
        insertSong(new SongRecord("fairydustsound", "1", "0", "Fairydust Sound"));
        insertSong(new SongRecord("gamelevel", "1", "0", "Game Level"));
        insertSong(new SongRecord("game", "1", "0", "Game"));
        insertSong(new SongRecord("glasspeach", "1", "0", "Glass Peach"));
        insertSong(new SongRecord("glasswatersound", "1", "0", "Glass Water Sound"));
        insertSong(new SongRecord("gongsound", "1", "0", "Gong Sound"));
        insertSong(new SongRecord("gun", "1", "0", "Gun"));
        insertSong(new SongRecord("helicopter", "1", "0", "Helicopter"));
        insertSong(new SongRecord("lasergun", "1", "0", "Laser Gun"));
        insertSong(new SongRecord("latin", "1", "0", "Latin"));
        insertSong(new SongRecord("lazer3dsound", "1", "0", "Lazer 3D Sound"));
        insertSong(new SongRecord("loudring", "1", "0", "Loud Ring"));
        insertSong(new SongRecord("loudtone", "1", "0", "Loud Tone"));
        insertSong(new SongRecord("loveme", "1", "0", "Love Me"));
        insertSong(new SongRecord("lovesound3d", "1", "0", "Love Sound 3d"));
        insertSong(new SongRecord("morningalarm", "1", "0", "Morning Alarm"));
        insertSong(new SongRecord("motorracing", "1", "0", "Motor Racing"));
        insertSong(new SongRecord("motorway", "1", "0", "Motorway"));
        insertSong(new SongRecord("mounir", "1", "0", "Mounir"));
        insertSong(new SongRecord("msg", "1", "0", "Msg"));
        insertSong(new SongRecord("natureringtone", "1", "0", "Nature Ringtone"));
        insertSong(new SongRecord("niceringtone", "1", "0", "Nice Ringtone"));
        insertSong(new SongRecord("nokia", "1", "0", "Nokia"));
        insertSong(new SongRecord("notice", "1", "0", "Notice"));
        insertSong(new SongRecord("notify", "1", "0", "Notify"));
        insertSong(new SongRecord("openeralert", "1", "0", "Opener Alert"));
        insertSong(new SongRecord("overthehorizon", "1", "0", "Over The Horizon"));
        insertSong(new SongRecord("rainysound", "1", "0", "Rainy Sound"));
        insertSong(new SongRecord("reactive", "1", "0", "Reactive"));
        insertSong(new SongRecord("ring", "1", "0", "Ring"));
        insertSong(new SongRecord("ringing", "1", "0", "Ringing"));
        insertSong(new SongRecord("runningwater", "1", "0", "Running Water"));
        insertSong(new SongRecord("sodasmstone", "1", "0", "Soda Sms Tone"));
        insertSong(new SongRecord("softalert", "1", "0", "Soft Alert"));
        insertSong(new SongRecord("softringtone", "1", "0", "Soft Ringtone"));
        insertSong(new SongRecord("sound2017", "1", "0", "Sound 2017"));
        insertSong(new SongRecord("soundeffect", "1", "0", "Sound Effect"));
        insertSong(new SongRecord("spartans3d", "1", "0", "Spartans 3d"));
        insertSong(new SongRecord("spiderman", "1", "0", "Spiderman"));
        insertSong(new SongRecord("steamship", "1", "0", "Steamship"));
        insertSong(new SongRecord("superalarm", "1", "0", "Super Alarm"));
        insertSong(new SongRecord("supertoneever", "1", "0", "Super Tone Ever"));
        insertSong(new SongRecord("surround", "1", "0", "Surround"));
        insertSong(new SongRecord("tablabeatseffect", "1", "0", "Tabla Beats Effect"));
        insertSong(new SongRecord("tensesound", "1", "0", "Tense Sound"));
        insertSong(new SongRecord("thehorizon", "1", "0", "The Horizon"));
        insertSong(new SongRecord("thespectrein3d", "1", "0", "The Spectre In 3D"));
        insertSong(new SongRecord("toing", "1", "0", "Toing"));
        insertSong(new SongRecord("tokyodrift", "1", "0", "Tokyo Drift"));
        insertSong(new SongRecord("train3dsound", "1", "0", "Train 3d Sound"));
        insertSong(new SongRecord("train3d", "1", "0", "Train 3D"));
        insertSong(new SongRecord("trainrunning", "1", "0", "Train Running"));
        insertSong(new SongRecord("tubularbells", "1", "0", "Tubular Bells"));
        insertSong(new SongRecord("uper", "1", "0", "Uper"));
        insertSong(new SongRecord("vibrate", "1", "0", "Vibrate"));
        // Last entry, which makes 95 insert calls in all, one per line from the 3D Bird entry to
        // this one.
        insertSong(new SongRecord("waterdrop", "1", "0", "Water Drop"));
    }
}
