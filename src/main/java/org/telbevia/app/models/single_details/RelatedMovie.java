/*
 * Compact related-item entry parsed by Gson: id, title, thumbnail, paid flag, release and imdb
 * text. SingleDetails uses this one type for both its related_movie and related_tvseries lists, so
 * the object alone does not tell which list it came from.
 */
package org.telbevia.app.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RelatedMovie {
    @SerializedName("videos_id")
    @Expose
    private String videosId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    @SerializedName("is_paid")
    @Expose
    private String isPaid;
    @SerializedName("release")
    @Expose
    private String release;
    @SerializedName("imdb")
    @Expose
    private String imdb;

    public String getVideosId() {
        return videosId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getRelease() {
        return release;
    }

    public String getimdb() {
        return imdb;
    }
}
