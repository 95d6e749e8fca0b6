package unnamed;

import java.util.List;

/**
 * One row of the ringtone list: a header (type 0) or its child row of actions (type 1). A header
 * whose children list is not null is collapsed and holds its child rows there.
 */
public class RingtoneItem {
    public int type;
    public String title;
    public String fileName;
    public List<RingtoneItem> children;

    public RingtoneItem(int type, String title, String fileName) {
        this.type = type;
        this.title = title;
        this.fileName = fileName;
    }
}
