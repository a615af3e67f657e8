/*
 * Read-only channel details that Gson parses from JSON: id, name, description, thumbnail, a stream
 * address with its stream_from value, a paid flag, and the current program's time and title. Any
 * key the JSON lacks leaves its field null.
 */
package org.telbevia.app.models.single_details_tv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleDetailsTV {
    @SerializedName("live_tv_id")
    @Expose
    private String liveTvId;
    @SerializedName("tv_name")
    @Expose
    private String tvName;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    @SerializedName("stream_url")
    @Expose
    private String streamUrl;
    /**
     * Raw text that sits next to stream_url; this class does not interpret it.
     */
    @SerializedName("stream_from")
    @Expose
    private String streamFrom;
    /**
     * A string, not a boolean, so callers must compare its text.
     */
    @SerializedName("is_paid")
    @Expose
    private String isPaid;
    /**
     * Kept as the string received; no time parsing or time-zone handling happens here.
     */
    @SerializedName("current_program_time")
    @Expose
    private String currentProgramTime;
    @SerializedName("current_program_title")
    @Expose
    private String currentProgramTitle;

    public String getLiveTvId() {
        return liveTvId;
    }

    public String getTvName() {
        return tvName;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getStreamFrom() {
        return streamFrom;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getCurrentProgramTime() {
        return currentProgramTime;
    }

    public String getCurrentProgramTitle() {
        return currentProgramTitle;
    }
}
