/*
 * Holds one Room database for download records, exposes its DAO, and owns the thread pool that
 * repositories use for writes.
 */
package org.telbevia.app.database.downlaod;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.download.dao.DownloadDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DownloadDatabase extends RoomDatabase {

    public abstract DownloadDao getDownloadDao();

    private static DownloadDatabase instance;

    /**
     * Synchronized so that racing first calls build a single database. Later calls return it
     * whatever context they pass.
     */
    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), DownloadDatabase.class, "Download_DB")
                    .fallbackToDestructiveMigration()
                    .build();

        }

        return instance;
    }

    // runs database operations off the calling thread
    static final ExecutorService executor = Executors.newFixedThreadPool(4);

}
