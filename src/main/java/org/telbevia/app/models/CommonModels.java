/*
 * Mutable record for one content item. It holds display data (id, title, image, quality, release
 * date), a video type, playback details (a stream address and a server type) and optional lists of
 * subtitles and episodes. Every field starts null and changes only through setters, which store
 * their argument unchecked. The lists are kept by reference, so a caller that edits a list after
 * passing it in changes what the getters return.
 */
package org.telbevia.app.models;

import java.util.List;

public class CommonModels {
    private String id;
    private String title;
    private String imageUrl;
    private String quality;
    private String releaseDate;
    private String videoType;
    private String isPaid;
    private String stremURL;
    private String serverType;
    private String posterUrl;
    private String subtitleURL;
    private List<SubtitleModel> listSub;
    private List<EpiModel> listEpi;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getStremURL() {
        return stremURL;
    }

    public void setStremURL(String stremURL) {
        this.stremURL = stremURL;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setSubtitleURL(String subtitleURL) {
        this.subtitleURL = subtitleURL;
    }

    /**
     * Returns null when setListSub was never called, so callers must check before iterating.
     */
    public List<SubtitleModel> getListSub() {
        return listSub;
    }

    public void setListSub(List<SubtitleModel> listSub) {
        this.listSub = listSub;
    }

    public List<EpiModel> getListEpi() {
        return listEpi;
    }

    public void setListEpi(List<EpiModel> listEpi) {
        this.listEpi = listEpi;
    }
}
