package ir.caltatro.korean.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, user and subscription values, kept in one SharedPreferences file under the
 * keys the screens use. A missing string reads as null, a missing boolean as false and a missing
 * int as 0.
 */
public class PrefsManager {
    private final SharedPreferences prefs;

    public PrefsManager(Context context) {
        // Android returns one instance per name within the process, so every PrefsManager sees a
        // write at once.
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background. Each call commits alone, so several puts are not
     * atomic together.
     */
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Reading a key stored with another type throws ClassCastException.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
