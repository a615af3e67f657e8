/*
 * Declares the five operations for storing, listing, updating and removing DownloadInfo rows, with
 * the full list exposed as observable LiveData.
 */
package app.download.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.telbevia.app.models.DownloadInfo;

public interface DownloadDao {

    void insert(DownloadInfo downloadInfo);

    void deleteAll();

    LiveData<List<DownloadInfo>> getAll();

    void update(DownloadInfo downloadInfo);

    void delete(DownloadInfo downloadInfo);
}
