/*
 * Read-only list item that Gson fills from the keys videos_id, title, thumbnail_url,
 * video_quality, release and is_tvseries. There are no setters, so each value is exactly what
 * parsing produced, or null where a key was absent.
 */
package org.telbevia.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Movie {
    @SerializedName("videos_id")
    @Expose
    private String videosId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    @SerializedName("video_quality")
    @Expose
    private String videoQuality;
    @SerializedName("release")
    @Expose
    private String release;
    /**
     * A string rather than a boolean, so any check must compare its text.
     */
    @SerializedName("is_tvseries")
    @Expose
    private String isTvseries;

    public String getVideosId() {
        return videosId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public String getRelease() {
        return release;
    }

    public String getIsTvseries() {
        return isTvseries;
    }
}
