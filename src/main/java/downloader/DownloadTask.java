/*
 * A background Thread that streams a URL into a temp file while reporting whole-percent progress
 * through DownloadViewModel. run inserts a DownloadInfo, copies the stream while sending updates
 * with info's id, and then renames or deletes the temp file. Finally it watches the downloads
 * LiveData on the UI thread until its row appears, and then deletes that row.
 */
package downloader;

import android.app.Activity;
import android.os.Environment;

import androidx.lifecycle.Observer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;
import java.util.List;

import org.telbevia.app.R;
import org.telbevia.app.models.DownloadInfo;

import app.download.dao.DownloadViewModel;

/**
 * Downloads one file into the folder DownloadActivity lists: it is written as "name.temp" while it
 * runs, with its progress kept as a DownloadInfo row, and renamed to its name when complete.
 */
public class DownloadTask extends Thread {
    private final String fileName;
    private final String url;
    private final Activity activity;
    private final DownloadViewModel viewModel;

    public DownloadTask(String fileName, String url, Activity activity, DownloadViewModel viewModel) {
        this.fileName = fileName;
        this.url = url;
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // The app's name is used twice, as the folder under Movies and again as its subfolder.
        String appName = activity.getString(R.string.app_name);
        File folder = new File(Environment.getExternalStorageDirectory() + "/Movies/" + appName + "/" + appName);
        // Creates any missing folders; an existing folder is left as it is.
        folder.mkdirs();
        File temp = new File(folder, fileName + ".temp");
        // Starts at 0 percent with the current time as its first argument. Each progress update
        // and the final cleanup reuse info.getDownloadId().
        DownloadInfo info = new DownloadInfo(System.currentTimeMillis(), fileName, 0);
        viewModel.insert(info);
        try {
            URLConnection connection = new URL(url).openConnection();
            // This is -1 when the server sends no length, and then no progress updates are sent.
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int percentage = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // An update is sent only when the whole percent rises. With a total of 1000,
                    // the first 10 bytes reach 1% and send one update, and the next 9 send none.
                    if (total > 0 && done * 100 / total > percentage) {
                        percentage = (int) (done * 100 / total);
                        viewModel.update(new DownloadInfo(info.getDownloadId(), fileName, percentage));
                    }
                }
            }
            // Renamed only after the copy ends and both streams are closed, so a file under the
            // final name holds the whole download.
            temp.renameTo(new File(folder, fileName));
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed download, the partial temp file is deleted.
            temp.delete();
        } finally {
            // the view model writes on a pool in any order: the row goes once it is seen stored
            activity.runOnUiThread(() -> viewModel.getDownloads().observeForever(new Observer<List<DownloadInfo>>() {
                @Override
                public void onChanged(List<DownloadInfo> rows) {
                    for (DownloadInfo row : rows) {
                        // observeForever is accepted only on the main thread, hence runOnUiThread.
                        // Once a list holds this row's id, the row is deleted and the observer
                        // removed.
                        if (row.getDownloadId() == info.getDownloadId()) {
                            viewModel.delete(info);
                            viewModel.getDownloads().removeObserver(this);
                        }
                    }
                }
            }));
        }
    }
}
