/*
 * Exposes the continue-watching rows as LiveData. Each insert, update, delete and clear is
 * forwarded to ContinueWatchingDao on a background executor, because the DAO's write methods
 * reject the main thread.
 */
package app.continuewatching;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import continuewatching.ContinueWatchingDao;
import org.telbevia.app.database.continueWatching.ContinueWatchingDatabase;

/** The continue-watching rows; writes run one after another off the main thread. */
public class ContinueWatchingViewModel extends AndroidViewModel {
    /**
     * Static, so all instances of this view model share one thread, and their writes queue in the
     * order they were submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ContinueWatchingDao dao;
    private final LiveData<List<ContinueWatchingItem>> items;

    public ContinueWatchingViewModel(@NonNull Application application) {
        super(application);
        dao = ContinueWatchingDatabase.getInstance(application).getContinueWatchingDao();
        // Fetched once; the LiveData re-queries by itself when the table changes, so getItems
        // hands out the same object each time.
        items = dao.getAll();
    }

    public LiveData<List<ContinueWatchingItem>> getItems() {
        return items;
    }

    public void insert(ContinueWatchingItem item) {
        executor.execute(() -> dao.insert(item));
    }

    public void update(ContinueWatchingItem item) {
        executor.execute(() -> dao.update(item));
    }

    public void delete(ContinueWatchingItem item) {
        executor.execute(() -> dao.delete(item));
    }

    public void clearContinueWatching() {
        // Removes every row, queued after any insert or update submitted earlier.
        executor.execute(dao::deleteAll);
    }
}
