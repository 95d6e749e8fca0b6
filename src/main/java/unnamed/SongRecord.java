/*
 * Carries the four text values of one song row and hands each back unchanged through its getter;
 * nothing is validated, so any of them may be null.
 */
package unnamed;

/**
 * One row of the "songs" table as SongDatabase.insertSong writes it.
 */
public class SongRecord {
    public String name, category, favourite, showName;

    public SongRecord(String name, String category, String favourite, String showName) {
        this.name = name;
        this.category = category;
        this.favourite = favourite;
        this.showName = showName;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getFavourite() {
        return favourite;
    }

    public String getShowName() {
        return showName;
    }
}
