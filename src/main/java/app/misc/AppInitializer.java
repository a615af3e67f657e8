package app.misc;

import android.app.Activity;

/** What every screen does first: the layout direction. */
public class AppInitializer {

    public static void init(Activity activity) {
        LocaleUtils.applyLayoutDirection(activity);
    }
}
