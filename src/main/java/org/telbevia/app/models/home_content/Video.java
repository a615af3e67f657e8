/*
 * One video entry in a home-content genre section, filled by Gson and read-only. It is separate
 * from single_details.Video, which holds file details. FeaturesGenreAndMovie lists this type.
 */
package org.telbevia.app.models.home_content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {
    @SerializedName("videos_id")
    @Expose
    private String videosId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    /**
     * Kept as text, so any numeric use needs the caller to parse it.
     */
    @SerializedName("imdb")
    @Expose
    private String imdb;
    @SerializedName("release")
    @Expose
    private String release;
    /**
     * Like is_paid below, this is a string rather than a boolean, and its meaning rests on the
     * text the server sends.
     */
    @SerializedName("is_tvseries")
    @Expose
    private String isTvseries;
    @SerializedName("is_paid")
    @Expose
    private String isPaid;

    public String getVideosId() {
        return videosId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getimdb() {
        return imdb;
    }

    public String getRelease() {
        return release;
    }

    public String getIsTvseries() {
        return isTvseries;
    }

    public String getIsPaid() {
        return isPaid;
    }
}
