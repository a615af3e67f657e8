package app.prefs;

import com.orhanobut.hawk.Hawk;

/** The app's key/value store (Hawk): watch positions and durations by content id. */
public class AppPrefs {

    public static Object get(String key) {
        return Hawk.get(key);
    }

    public static void put(String key, Object value) {
        Hawk.put(key, value);
    }

    /** Forgets every stored value, as on a fresh install of this version. */
    public static void resetDefaults() {
        Hawk.deleteAll();
    }
}
