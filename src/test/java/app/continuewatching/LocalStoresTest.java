/*
 * Runs Robolectric tests on the local stores: continue-watching items and downloads through their
 * view models, and saved playback progress through Hawk and AppPrefs. Writes go through the view
 * models, and each check then waits on the LiveData through awaitValue. awaitValue idles the main
 * looper until a condition holds, since the stored results arrive later than the calls.
 */
package app.continuewatching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telbevia.app.models.DownloadInfo;

import app.download.dao.DownloadViewModel;
import app.prefs.AppPrefs;

/**
 * Robolectric supplies the Android application and the main looper that these tests run on.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {

    /** Observes the LiveData and idles the main looper until its value passes the check. */
    private static <T> T awaitValue(LiveData<T> data, Predicate<T> done) throws InterruptedException {
        // Attaching an observer makes the LiveData active, which its source may need before it
        // delivers a value; the callback itself does nothing.
        data.observeForever(value -> { });
        // Runs up to 300 rounds of idling plus a 10 ms sleep, at least three seconds in all, and
        // stops early once the value is non-null and passes the check.
        for (int i = 0; i < 300 && (data.getValue() == null || !done.test(data.getValue())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If the loop ran out, this assertion fails the test and puts the last value in the
        // message.
        assertTrue("LiveData never reached the expected value: " + data.getValue(), done.test(data.getValue()));
        return data.getValue();
    }

    @Test
    public void continueWatchingInsertUpdateListAndDelete() throws Exception {
        ContinueWatchingViewModel model = new ContinueWatchingViewModel(RuntimeEnvironment.getApplication());
        model.insert(new ContinueWatchingItem("7", "Film", "img", 0f, 0L, "http://v/7.mp4", "movie", "mp4"));
        model.insert(new ContinueWatchingItem("8", "Show", "img", 0f, 0L, "http://v/8.mp4", "tvseries", "mp4"));
        // The wait below expects item 7 at index 0 with position 90000, so it relies on the order
        // in which the store lists the two items.
        model.update(new ContinueWatchingItem("7", "Film", "img", 42.5f, 90_000L, "http://v/7.mp4", "movie", "mp4"));
        // The items are read back only after the update, so the result shows whether the update
        // replaced item 7 without adding a third row.
        List<ContinueWatchingItem> items = awaitValue(model.getItems(), list -> list.size() == 2 && list.get(0).getPosition() == 90_000L);
        assertEquals(42.5f, items.get(0).getProgress(), 0f);
        assertEquals("movie", items.get(0).getCategoryType());
        assertEquals("mp4", items.get(0).getServerType());
        // the adapter deletes with other field values: only the content id counts
        model.delete(new ContinueWatchingItem("8", "Show", "img", 0, 0, "", "mp4", "tvseries"));
        // Only item 7 may remain after the delete.
        awaitValue(model.getItems(), list -> list.size() == 1 && list.get(0).getContentId().equals("7"));
        model.clearContinueWatching();
        awaitValue(model.getItems(), List::isEmpty);
    }

    @Test
    public void downloadsAreListedThroughTheViewModel() throws Exception {
        DownloadViewModel model = new DownloadViewModel(RuntimeEnvironment.getApplication());
        // The update below reuses id 5, and the check that expects a single row shows that the
        // update replaces this row rather than adding one.
        model.insert(new DownloadInfo(5L, "1_2_3", 10));
        // the repository's writes may run in any order: the update waits for the row
        awaitValue(model.getDownloads(), list -> list.size() == 1);
        model.update(new DownloadInfo(5L, "1_2_3", 60));
        List<DownloadInfo> downloads = awaitValue(model.getDownloads(), list -> list.size() == 1 && list.get(0).getPercentage() == 60);
        assertEquals("1_2_3", downloads.get(0).getFileName());
        // The delete uses the instance read back from the store, not a newly built one.
        model.delete(downloads.get(0));
        awaitValue(model.getDownloads(), List::isEmpty);
    }

    @Test
    public void progressWrittenThroughHawkIsReadThroughAppPrefsUntilReset() {
        // The value is written straight into Hawk to show that AppPrefs reads from the same store.
        Hawk.put("m_12", 65_000L);
        assertEquals(65_000L, AppPrefs.get("m_12"));
        // The reverse direction is checked too: a value written through AppPrefs reads back from
        // Hawk as a boxed Long.
        AppPrefs.put("se_4", 120_000L);
        assertEquals(Long.valueOf(120_000L), Hawk.get("se_4"));
        AppPrefs.resetDefaults();
        // m_12 reads back as null after resetDefaults, so the reset also clears values written
        // directly through Hawk.
        assertNull(AppPrefs.get("m_12"));
    }
}
