package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the default shared preferences, the ones MainActivity writes.
 */
public class Prefs {
    public Context context;

    public Prefs(Context context) {
        this.context = context;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }
}
