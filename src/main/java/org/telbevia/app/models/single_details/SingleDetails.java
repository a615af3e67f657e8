/*
 * Full detail record that Gson builds from one JSON response. It holds text fields (title, paid
 * flag, trailer, images, view count, rating, release, runtime, description) and lists of the
 * nested single_details types. Values such as total_view and imdbrating arrive as strings, so
 * callers must parse them. Videos, seasons and related items sit side by side, and nothing here
 * chooses among them, so callers check which lists are non-null and non-empty.
 */
package org.telbevia.app.models.single_details;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleDetails {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("is_paid")
    @Expose
    private String isPaid;
    @SerializedName("trailer_url")
    @Expose
    private String trailerUrl;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    @SerializedName("poster_url")
    @Expose
    private String posterUrl;
    @SerializedName("total_view")
    @Expose
    private String totalView;
    @SerializedName("imdbrating")
    @Expose
    private String imdbrating;
    @SerializedName("release")
    @Expose
    private String release;
    @SerializedName("runtime")
    @Expose
    private String runtime;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("genre")
    @Expose
    private List<Genre> genre;
    @SerializedName("country")
    @Expose
    private List<Country> country;
    @SerializedName("director")
    @Expose
    private List<Director> director;
    @SerializedName("cast")
    @Expose
    private List<Cast> cast;
    /**
     * Uses single_details.Video (file id, label, file address, type, subtitles), not the
     * home_content Video that has the same simple name.
     */
    @SerializedName("videos")
    @Expose
    private List<Video> videos;
    /**
     * related_movie and related_tvseries share the RelatedMovie type; only the getter used tells
     * them apart.
     */
    @SerializedName("related_movie")
    @Expose
    private List<RelatedMovie> relatedMovie;
    @SerializedName("related_tvseries")
    @Expose
    private List<RelatedMovie> relatedTvseries;
    /**
     * Each Season carries its own Episode list, so an episode is reached through getSeason and
     * then getEpisodes.
     */
    @SerializedName("season")
    @Expose
    private List<Season> season;

    public String getTitle() {
        return title;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String gettotal_view() {
        return totalView;
    }

    public String getimdbrating() {
        return imdbrating;
    }

    public String getRelease() {
        return release;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getDescription() {
        return description;
    }

    public List<Genre> getGenre() {
        return genre;
    }

    public List<Country> getCountry() {
        return country;
    }

    public List<Director> getDirector() {
        return director;
    }

    public List<Cast> getCast() {
        return cast;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public List<RelatedMovie> getRelatedMovie() {
        return relatedMovie;
    }

    public List<RelatedMovie> getRelatedTvseries() {
        return relatedTvseries;
    }

    public List<Season> getSeason() {
        return season;
    }
}
