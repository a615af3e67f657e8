/*
 * Holds one Room database for continue-watching rows and exposes its DAO. All access goes through
 * getInstance.
 */
package org.telbevia.app.database.continueWatching;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import continuewatching.ContinueWatchingDao;

public abstract class ContinueWatchingDatabase extends RoomDatabase {

    public abstract ContinueWatchingDao getContinueWatchingDao();

    private static ContinueWatchingDatabase instance;

    /**
     * Synchronized so that racing first calls build only one database. Later calls ignore their
     * context and return the cached one.
     */
    public static synchronized ContinueWatchingDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), ContinueWatchingDatabase.class, "Content_Watching_DB")
                    .fallbackToDestructiveMigration()
                    .build();

        }

        return instance;
    }
}
