/*
 * Holds one live TV channel as Gson reads it: its live_tv_id, tv_name and poster_url, all as
 * strings. LiveTvCategory holds these in its channel list.
 */
package org.telbevia.app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Channel {
    @SerializedName("live_tv_id")
    @Expose
    private String liveTvId;
    @SerializedName("tv_name")
    @Expose
    private String tvName;
    @SerializedName("poster_url")
    @Expose
    private String posterUrl;

    public String getLiveTvId() {
        return liveTvId;
    }

    public String getTvName() {
        return tvName;
    }

    public String getPosterUrl() {
        return posterUrl;
    }
}
