/*
 * Read-only report entry that Gson parses from JSON. Each field comes from the snake_case key in
 * its SerializedName, for example created_at into createdAt. There are only getters, so values
 * never change after parsing, and absent keys stay null.
 */
package org.telbevia.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetReportsModel {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("video_id")
    @Expose
    private String videoId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("audio")
    @Expose
    private String audio;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Kept as raw text; nothing here limits it to known values.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Held as the string received; no date parsing happens here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public String getType() {
        return type;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public String getAudio() {
        return audio;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
