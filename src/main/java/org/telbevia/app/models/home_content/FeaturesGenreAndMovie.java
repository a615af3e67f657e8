/*
 * One genre section as Gson parses it: an id, name and description, plus the home_content Video
 * entries found under the videos key. That list is null, not empty, when the key is absent.
 */
package org.telbevia.app.models.home_content;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeaturesGenreAndMovie {
    @SerializedName("genre_id")
    @Expose
    private String genreId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("videos")
    @Expose
    private List<Video> videos;

    public String getGenreId() {
        return genreId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<Video> getVideos() {
        return videos;
    }
}
