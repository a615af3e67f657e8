/*
 * Wraps the private "status_app" SharedPreferences file with typed getters and setters. Every
 * write and removal commits synchronously through the one editor created in the constructor.
 */
package app.misc;

import android.content.Context;
import android.content.SharedPreferences;

public class StatusStore {
    int mode = 0;
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public StatusStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("status_app", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public String getString(String key) {
        // Returns "" rather than null when the key is absent, so callers can compare the result
        // without a null check.
        if (prefs.contains(key)) {
            String token = prefs.getString(key, null);
            return token;
        } else {
            return "";
        }
    }

    public long getLong(String key) {
        // A missing key reads as 0.
        long time = prefs.getLong(key, 0);
        return time;
    }

    public void remove(String key) {
        // Skips the remove and the commit entirely when the key is not present.
        if (prefs.contains(key)) {
            editor.remove(key);
            editor.commit();
        }
    }

    public void putString(String key, String data) {
        editor.putString(key, data);
        editor.commit();
    }

    public void putLong(String key, long data) {
        editor.putLong(key, data);
        editor.commit();
    }
}
