/*
 * Room data access contract for continue_watching. ContinueWatchingDao_Impl runs each write in a
 * transaction, and getAll returns self-refreshing LiveData.
 */
package continuewatching;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.continuewatching.ContinueWatchingItem;

public interface ContinueWatchingDao {

    void insert(ContinueWatchingItem item);

    void update(ContinueWatchingItem item);

    void delete(ContinueWatchingItem item);

    void deleteAll();

    LiveData<List<ContinueWatchingItem>> getAll();
}
