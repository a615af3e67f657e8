/*
 * Shows two lists on one screen: downloads still in progress, fed by a DownloadViewModel LiveData,
 * and finished files found by scanning one external-storage folder. onCreate picks the theme,
 * wires both RecyclerViews to their adapters and starts observing. Every emission refills the
 * in-progress list and then rescans the folder through reloadDownloadedFiles. A long press on a
 * finished file asks for confirmation, deletes the file and rescans. Both backing lists are
 * cleared and refilled in place, so the list objects handed to the adapters stay the same.
 */
package org.telbevia.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.adapters.DownloadHistoryAdapter;
import app.adapters.FileDownloadAdapter;
import app.download.dao.DownloadViewModel;
import app.misc.LocaleUtils;

import org.telbevia.app.models.DownloadInfo;
import org.telbevia.app.models.VideoFile;

public class DownloadActivity extends androidx.appcompat.app.AppCompatActivity implements DownloadHistoryAdapter.DownloadClickListener {

    /**
     * Read once in onCreate from the "push" preferences key "dark", defaulting to false; it picks
     * both the theme and the toolbar color.
     */
    private boolean darkTheme;
    private RecyclerView downloadRecyclerView;
    private LinearLayout progressLayout;
    private RecyclerView downloadedRecyclerView;
    private boolean firstLoad = true;
    private TextView downloadedEmptyText;
    private TextView downloadingEmptyText;

    /**
     * Backing list of the finished-files adapter; only reloadDownloadedFiles rebuilds it, clearing
     * it first.
     */
    private List<VideoFile> downloadedFiles = new ArrayList<>();
    /**
     * Backing list of the in-progress adapter; the LiveData observer replaces its contents on
     * every non-empty emission.
     */
    private List<DownloadInfo> downloadingItems = new ArrayList<>();
    private DownloadHistoryAdapter downloadedAdapter;
    /**
     * Both the observer and reloadDownloadedFiles toggle this view, so its visibility is set by
     * whichever runs last.
     */
    CoordinatorLayout coordinatorLayout;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleUtils.applyLayoutDirection(this);
        super.onCreate(savedInstanceState);

        // setLayoutDirection exists only from API 17, so older devices skip this step. A Persian
        // locale makes the layout right-to-left.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("fa"));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }

        SharedPreferences preferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        darkTheme = preferences.getBoolean("dark", false);

        // The theme must be set before setContentView so that the inflated views pick it up.
        setTheme(darkTheme ? R.style.AppThemeDark : R.style.AppThemeLight);
        setContentView(R.layout.activity_download);


        downloadedEmptyText = findViewById(R.id.downloaded_file_tv);
        downloadingEmptyText = findViewById(R.id.downloading_file_tv);
        downloadedRecyclerView = findViewById(R.id.downloaded_file_rv);
        toolbar = findViewById(R.id.appBar);
        coordinatorLayout = findViewById(R.id.coordinator_lyt);
        progressLayout = findViewById(R.id.progress_layout);



        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("دانلود ها");
            // The up arrow is handled in onOptionsItemSelected through android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (darkTheme)
            toolbar.setBackgroundColor(getResources().getColor( R.color.black_window_light));
        else
            toolbar.setBackgroundColor(getResources().getColor( R.color.colorPrimary));



        downloadRecyclerView = findViewById(R.id.download_rv);

        // Declared final so that the anonymous observer below can notify it.
        final FileDownloadAdapter downloadingAdapter = new FileDownloadAdapter(this, downloadingItems);
        downloadRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        downloadRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL));
        downloadRecyclerView.invalidateItemDecorations();
        downloadRecyclerView.setAdapter(downloadingAdapter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DownloadActivity.this, RecyclerView.VERTICAL, false);
        downloadedRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL));
        downloadedRecyclerView.setLayoutManager(linearLayoutManager);

        downloadedAdapter = new DownloadHistoryAdapter(this, downloadedFiles);
        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size.
        downloadedRecyclerView.setHasFixedSize(true);
        downloadedRecyclerView.setAdapter(downloadedAdapter);
        // Long presses on finished files come back to onVideoLongPressed.
        downloadedAdapter.setListener(this);




        // The ViewModel is scoped to this activity and outlives configuration changes, so
        // downloads keep their state across rotation.
        final DownloadViewModel downloadViewModel = ViewModelProviders.of(this)
                .get(DownloadViewModel.class);

        // The lifecycle-aware observer delivers changes only while the activity is started and is
        // removed on destroy.
        downloadViewModel.getDownloads().observe(this, new Observer<List<DownloadInfo>>() {
            @Override
            public void onChanged(List<DownloadInfo> wrappers) {
                // A null or empty list hides the in-progress list together with its text and shows
                // coordinatorLayout instead.
                if (wrappers != null && wrappers.size() > 0) {
                    coordinatorLayout.setVisibility(View.GONE);
                    downloadRecyclerView.setVisibility(View.VISIBLE);
                    // This text is visible alongside the list while items exist and is hidden when
                    // nothing is downloading.
                    downloadingEmptyText.setVisibility(View.VISIBLE);
                    downloadingItems.clear();
                    downloadingItems.addAll(wrappers);
                    downloadingAdapter.notifyDataSetChanged();
                } else {
                    downloadRecyclerView.setVisibility(View.GONE);
                    downloadingEmptyText.setVisibility(View.GONE);

                    coordinatorLayout.setVisibility(View.VISIBLE);
                }

                // Runs on every emission, both empty and non-empty, so the finished list is
                // rescanned whenever downloads change. Because it runs last, its choice for
                // coordinatorLayout overrides the one made above.
                reloadDownloadedFiles();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds downloadedFiles from disk and sets the visibility of the list and of
     * coordinatorLayout. It is called by the observer and after each deletion attempt.
     */
    public void reloadDownloadedFiles() {
        downloadedFiles.clear();
        // Clears the list's child views before the adapter is told about the new contents.
        downloadedRecyclerView.removeAllViews();
        // The folder is Movies/<app_name>/<app_name> under external storage; for an app name X
        // that is .../Movies/X/X. listFiles returns null when the path is not a readable
        // directory.
        File file = new File(Environment.getExternalStorageDirectory() + "/Movies/" + getResources().getString(R.string.app_name) + "/" + getResources().getString(R.string.app_name));
        File[] listOfFiles = file.listFiles();
        if (listOfFiles != null && listOfFiles.length > 0) {
            for (File f : listOfFiles) {
                String filename = f.getName();
                String path = f.getPath();
                // Any name containing ".temp" anywhere is skipped, so a.temp.mp4 is left out as
                // well as a.temp.
                if (!filename.contains(".temp")) {
                    VideoFile videoFile = new VideoFile();
                    videoFile.setFileName(filename);
                    videoFile.setLastModified(f.lastModified());
                    // File.length gives the file size in bytes, which is stored as the total
                    // space.
                    videoFile.setTotalSpace(f.length());
                    videoFile.setPath(path);
                    downloadedFiles.add(videoFile);
                }
            }

            // A folder that holds only skipped files takes the same path as an empty or missing
            // folder: the list is hidden and coordinatorLayout is shown.
            if (downloadedFiles.size() > 0) {
                coordinatorLayout.setVisibility(View.GONE);
                downloadedRecyclerView.setVisibility(View.VISIBLE);
            } else {
                downloadedEmptyText.setVisibility(View.GONE);
                downloadedRecyclerView.setVisibility(View.GONE);
                downloadedEmptyText.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            downloadedEmptyText.setVisibility(View.GONE);
            downloadedRecyclerView.setVisibility(View.GONE);

            downloadedEmptyText.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
        // Notifies the adapter in every branch, so a folder that is now empty still clears rows
        // that were shown earlier.
        downloadedAdapter.notifyDataSetChanged();

    }


    /**
     * Tries a delete through the canonical path first, then, if the file still exists, through
     * the path as listed.
     */
    private void deleteVideoFile(VideoFile videoFile) {
        File fileToDelete = new File(videoFile.getPath());
        // If the file is already gone, nothing is deleted, but the list is still reloaded.
        if (fileToDelete.exists()) {
            try {
                // getCanonicalFile resolves ".." and links and may throw IOException. That
                // exception is only printed, and control then falls through to the second attempt.
                if (fileToDelete.getCanonicalFile().delete()) {
                    Toast.makeText(this, "با موفقیت حذف شد.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The second attempt uses the path as listed and runs only if the file survived the
            // first. A failure followed by a success therefore shows two toasts.
            if (fileToDelete.exists()) {
                if (fileToDelete.delete()) {
                    Toast.makeText(this, "با موفقیت حذف شد.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.something_went_text), Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Runs whether deletion worked or not, so the list always matches the disk.
        reloadDownloadedFiles();
    }

    @Override
    public void onVideoLongPressed(final VideoFile video) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("توجه");
        builder.setMessage("آیا از حذف این فایل اطمینان دارید؟");
        builder.setIcon(R.drawable.ic_warning);
        builder.setPositiveButton("حذف", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Deletion happens only on the positive button; the negative button has no
                // listener and just dismisses the dialog.
                deleteVideoFile(video);
            }
        });
        builder.setNegativeButton("لغو", null);
        builder.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Closes the screen with a slide animation, then still falls through to the superclass
            // handler.
            case android.R.id.home: {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


}
