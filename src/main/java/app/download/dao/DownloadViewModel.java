/*
 * Thin bridge between screens and DownloadRepository: each method forwards straight to a
 * repository built for this view model, which holds no state of its own. DownloadTask uses it to
 * add, update and drop its progress row.
 */
package app.download.dao;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import org.telbevia.app.database.downlaod.DownloadRepository;
import org.telbevia.app.models.DownloadInfo;

/** The running downloads, kept in the download table through DownloadRepository. */
public class DownloadViewModel extends AndroidViewModel {
    private final DownloadRepository repository;

    public DownloadViewModel(@NonNull Application application) {
        super(application);
        repository = new DownloadRepository(application);
    }

    public LiveData<List<DownloadInfo>> getDownloads() {
        // Asks the repository on each call; no LiveData is cached here.
        return repository.getAllDownloads();
    }

    public void insert(DownloadInfo downloadInfo) {
        repository.insert(downloadInfo);
    }

    public void update(DownloadInfo downloadInfo) {
        repository.update(downloadInfo);
    }

    public void delete(DownloadInfo downloadInfo) {
        repository.delete(downloadInfo);
    }
}
