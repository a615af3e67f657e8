/*
 * Snapshot of one download, fixed at construction: an id, a file name and a progress value.
 */
package org.telbevia.app.models;

public class DownloadInfo {
    private long downloadId;
    private String fileName;
    /**
     * Stored exactly as passed; nothing here keeps it within 0 to 100.
     */
    private int percentage;

    public DownloadInfo(long downloadId, String fileName, int percentage) {
        this.downloadId = downloadId;
        this.fileName = fileName;
        this.percentage = percentage;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getPercentage() {
        return percentage;
    }
}
