/*
 * Tests in-app downloads under Robolectric, end to end. A download started from the details page's
 * episode list must write the served media into the folder under external storage. It must also
 * log an insert, updates and a delete through a DownloadViewModel subclass that records each
 * write. Failed downloads must leave that folder empty. The downloads screen must show running
 * rows from the download table and finished files from the folder, and must open and delete those
 * files. Tests share the folder field set before each test and the settle helper, which gives
 * background table work a wall-clock second to land.
 */
package org.telbevia.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telbevia.app.models.DownloadInfo;

import app.download.dao.DownloadViewModel;
import downloader.DownloadTask;
import support.Screens;
import support.StandIn;
import support.StandInTest;

/** In-app downloads: DownloadTask from the details page, DownloadActivity from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends StandInTest {
    /**
     * Used both as the DownloadInfo file name and as the name of the finished file on disk, so one
     * value links table rows to folder entries.
     */
    private static final String EPISODE = "The Long Road_Episode 1_Season 1";
    private File folder;

    /**
     * Rebuilds the expected download folder from the external storage directory before each test,
     * so every assertion on its contents uses the current environment's path.
     */
    @Before
    public void setUp() throws Exception {
        folder = new File(Environment.getExternalStorageDirectory() + "/Movies/Telbevia/Telbevia");
    }

    /** The writes a DownloadTask makes through the view model, in the order it makes them. */
    static class Recorder extends DownloadViewModel {
        /**
         * Synchronized because DownloadTask runs as its own thread, so entries are appended off
         * the main thread while the test polls the list from it. Each entry is "insert|update
         * <name> <percentage>" or "delete <name>".
         */
        final List<String> writes = Collections.synchronizedList(new ArrayList<>());

        Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        /**
         * Records first and then delegates, so the real table still changes and a downloads screen
         * opened later sees the same rows the log describes.
         */
        @Override
        public void insert(DownloadInfo info) {
            writes.add("insert " + info.getFileName() + " " + info.getPercentage());
            super.insert(info);
        }

        @Override
        public void update(DownloadInfo info) {
            writes.add("update " + info.getFileName() + " " + info.getPercentage());
            super.update(info);
        }

        @Override
        public void delete(DownloadInfo info) {
            writes.add("delete " + info.getFileName());
            super.delete(info);
        }
    }

    /**
     * Settles after opening because both lists fill from the table's background pool, and
     * asserting at once could see them empty.
     */
    private static Activity openDownloads() throws Exception {
        Activity downloads = Screens.open(DownloadActivity.class, new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class));
        settle();
        return downloads;
    }

    /** Lets the download table's pool and the main looper run for a second. */
    private static void settle() throws Exception {
        // The deadline is wall-clock time, not looper time, because the pool runs in real time. If
        // now is T ms, the loop idles the main looper until the first check after T+1000.
        long settled = System.currentTimeMillis() + 1000;
        StandIn.idleMainUntil(() -> System.currentTimeMillis() > settled);
    }

    /**
     * Indexes attached child views, not adapter positions, so row 0 is the first laid-out row.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailsPageDownloadsAnEpisodeWithProgressIntoTheDownloadsFolder() throws Exception {
        ProfileScreenTest.signIn("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity details = Screens.open(DetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("vType", "tvseries").putExtra("id", "13"));
        RecyclerView episodes = details.findViewById(R.id.rv_server_list);
        StandIn.idleMainUntil(() -> episodes.getChildCount() > 0);
        Recorder recorder = new Recorder();
        // The private viewModel field is swapped after the activity exists but before the download
        // click. Otherwise writes go to the original model, the log stays empty and the wait below
        // never ends.
        Field viewModel = DetailsActivity.class.getDeclaredField("viewModel");
        viewModel.setAccessible(true);
        viewModel.set(details, recorder);

        // The first episode's download button opens a dialog, and its pish button confirms the
        // download.
        episodes.getChildAt(0).findViewById(R.id.btndown).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pish).performClick();
        // Waits for the delete because the task removes its row last, after the file is complete.
        StandIn.idleMainUntil(() -> recorder.writes.contains("delete " + EPISODE));

        byte[] media = Files.readAllBytes(new File(System.getProperty("backend.dir"), "media/sample.mp4").toPath());
        // The downloaded bytes must match the sample file under the backend.dir system property
        // exactly.
        assertArrayEquals(media, Files.readAllBytes(new File(folder, EPISODE).toPath()));
        // Exactly one entry means no partial or extra file was left beside the episode.
        assertEquals(Arrays.asList(EPISODE), Arrays.asList(folder.list()));
        List<String> writes = recorder.writes;
        // Only the first write and the last two are pinned; the number of progress updates between
        // them depends on how the stream is read.
        assertEquals("insert " + EPISODE + " 0", writes.get(0));
        assertEquals("update " + EPISODE + " 100", writes.get(writes.size() - 2));
        assertEquals("delete " + EPISODE, writes.get(writes.size() - 1));

        // Once the row is deleted, the running list is hidden and the finished list shows the
        // file.
        Activity downloads = openDownloads();
        assertEquals(View.GONE, downloads.findViewById(R.id.download_rv).getVisibility());
        assertEquals(EPISODE, rowText(downloads.findViewById(R.id.downloaded_file_rv), 0, R.id.file_name_tv));
    }

    @Test
    public void failedDownloadsLeaveNoFileAndNoRunningRow() throws Exception {
        Activity main = Screens.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        DownloadViewModel viewModel = new DownloadViewModel(RuntimeEnvironment.getApplication());
        // The first URL's host appears in this setting and the second's does not, giving the two
        // failure paths the next comment describes.
        StandIn.set("down?hosts=backend.example");
        // the server drops the connection; then a host that can't be reached at all fails at once
        for (String url : new String[]{"https://backend.example/media/sample.mp4", "https://offline.example/media/sample.mp4"}) {
            DownloadTask task = new DownloadTask(EPISODE, url, main, viewModel);
            task.start();
            // Joining by polling isAlive runs the tasks one after the other, so the second starts
            // only after the first has cleaned up.
            StandIn.idleMainUntil(() -> !task.isAlive());
        }
        assertEquals(0, folder.list().length);
        Activity downloads = openDownloads();
        assertEquals(View.GONE, downloads.findViewById(R.id.download_rv).getVisibility());
    }

    @Test
    public void aRunningDownloadShowsWhileNoFileHasFinishedAndItsFileWhenItHas() throws Exception {
        DownloadViewModel viewModel = new DownloadViewModel(RuntimeEnvironment.getApplication());
        // A row at 25% with no file on disk stands for a download in progress.
        DownloadInfo running = new DownloadInfo(8, EPISODE, 25);
        viewModel.insert(running);
        try {
            Activity downloads = openDownloads();
            RecyclerView runningList = downloads.findViewById(R.id.download_rv);
            assertTrue(runningList.isShown());
            assertEquals("25%", rowText(runningList, 0, R.id.download_amount_tv));
            // as a DownloadTask ends: the file is written, then its row goes
            folder.mkdirs();
            Files.write(new File(folder, EPISODE).toPath(), new byte[1024]);
            viewModel.delete(running);
            // Settle again so the table's delete reaches the screen before the lists are read.
            settle();
            RecyclerView finished = downloads.findViewById(R.id.downloaded_file_rv);
            assertTrue(finished.isShown());
            assertEquals(EPISODE, rowText(finished, 0, R.id.file_name_tv));
        } finally {
            viewModel.delete(running);
        }
    }

    @Test
    public void theDownloadsScreenListsRunningAndFinishedFilesOpensAndDeletesThem() throws Exception {
        folder.mkdirs();
        Files.write(new File(folder, EPISODE).toPath(), new byte[2048]);
        // A .temp partial file sits beside the finished one; the single finished child asserted
        // below shows partial files are left out of that list.
        Files.write(new File(folder, "The Long Road_Episode 2_Season 1.temp").toPath(), new byte[10]);
        DownloadViewModel viewModel = new DownloadViewModel(RuntimeEnvironment.getApplication());
        DownloadInfo running = new DownloadInfo(7, "The Long Road_Episode 2_Season 1", 40);
        viewModel.insert(running);
        try {
            Activity downloads = openDownloads();
            RecyclerView runningList = downloads.findViewById(R.id.download_rv);
            assertEquals("The Long Road_Episode 2_Season 1", rowText(runningList, 0, R.id.file_name_tv));
            assertEquals("40%", rowText(runningList, 0, R.id.download_amount_tv));
            RecyclerView finished = downloads.findViewById(R.id.downloaded_file_rv);
            assertEquals(1, finished.getChildCount());
            assertEquals(EPISODE, rowText(finished, 0, R.id.file_name_tv));
            // Only the prefix is checked, so any unit the screen chooses for 2048 bytes passes.
            assertTrue(rowText(finished, 0, R.id.file_size_tv).startsWith("Size: 2"));

            finished.getChildAt(0).findViewById(R.id.item_view).performClick();
            Intent open = shadowOf(downloads).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("video/*", open.getType());
            assertEquals(new File(folder, EPISODE).getPath(), open.getData().getPath());

            // a held press asks to delete and does not also open the player
            View row = finished.getChildAt(0).findViewById(R.id.item_view);
            // The UP event reuses the same down time so both events form one gesture, and idling
            // past the long-press timeout lets the long press fire before the finger lifts.
            long down = SystemClock.uptimeMillis();
            row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
            row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
            // No activity after the UP shows the long press consumed the gesture instead of also
            // counting as a tap.
            assertNull(shadowOf(downloads).getNextStartedActivity());
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            assertFalse(new File(folder, EPISODE).exists());
            assertEquals(0, finished.getChildCount());
        } finally {
            viewModel.delete(running);
        }
    }
}
