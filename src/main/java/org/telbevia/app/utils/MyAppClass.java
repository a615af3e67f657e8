package org.telbevia.app.utils;

import android.app.Application;
import android.content.Context;

import com.orhanobut.hawk.Hawk;

/** The application: holds its context for the code that has no other, and opens the key/value store. */
public class MyAppClass extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Hawk.init(context).build();
    }

    public static Context getContext() {
        return context;
    }
}
