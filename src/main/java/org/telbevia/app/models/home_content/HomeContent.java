/*
 * Top-level object that Gson builds from a home-content JSON response. It holds an id, two Slider
 * blocks read from slider and slidersecond, the full genre list and the featured genre sections.
 */
package org.telbevia.app.models.home_content;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeContent {
    @SerializedName("home_content_id")
    @Expose
    private int homeContentId;
    @SerializedName("slider")
    @Expose
    private Slider slider;
    @SerializedName("slidersecond")
    @Expose
    private Slider slidersecond;
    @SerializedName("all_genre")
    @Expose
    private List<AllGenre> allGenre;
    @SerializedName("features_genre_and_movie")
    @Expose
    private List<FeaturesGenreAndMovie> featuresGenreAndMovie;

    public void setHomeContentId(int homeContentId) {
        this.homeContentId = homeContentId;
    }

    public Slider getSlider() {
        return slider;
    }

    public Slider getslidersecond() {
        return slidersecond;
    }

    public List<AllGenre> getAllGenre() {
        return allGenre;
    }

    public List<FeaturesGenreAndMovie> getFeaturesGenreAndMovie() {
        return featuresGenreAndMovie;
    }
}
