/*
 * Wraps the download DAO so that callers can read the list of downloads and queue writes. Reads
 * come from a LiveData taken once in the constructor. insert, update, delete and deleteAll return
 * at once and run their DAO call later on DownloadDatabase's shared four-thread pool. Writes
 * submitted back to back there may run at the same time and in any order.
 */
package org.telbevia.app.database.downlaod;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import app.download.dao.DownloadDao;

import org.telbevia.app.models.DownloadInfo;

public class DownloadRepository {
    private DownloadDao dao;
    private LiveData<List<DownloadInfo>> allDownloads;
    private ArrayList<DownloadInfo> downloads = new ArrayList<>();

    public DownloadRepository(Application application) {
        DownloadDatabase database = DownloadDatabase.getInstance(application);
        dao = database.getDownloadDao();
        // Fetched once, so every caller of getAllDownloads gets this same LiveData object.
        allDownloads = dao.getAll();
    }

    public void insert(DownloadInfo downloadInfo) {
        DownloadDatabase.executor.execute(() -> doInsert(downloadInfo));
    }

    public void deleteAll() {
        DownloadDatabase.executor.execute(this::doDeleteAll);
    }

    public LiveData<List<DownloadInfo>> getAllDownloads() {
        return allDownloads;
    }


    public void delete(DownloadInfo downloadInfo) {
        DownloadDatabase.executor.execute(() -> doDelete(downloadInfo));
    }

    public void update(DownloadInfo downloadInfo) {
        DownloadDatabase.executor.execute(() -> doUpdate(downloadInfo));
    }


    private void doInsert(DownloadInfo downloadInfo) {
        dao.insert(downloadInfo);
    }

    private void doDeleteAll() {
        dao.deleteAll();
    }

    private void doDelete(DownloadInfo downloadInfo) {
        dao.delete(downloadInfo);
    }

    private void doUpdate(DownloadInfo downloadInfo) {
        dao.update(downloadInfo);
    }


}
