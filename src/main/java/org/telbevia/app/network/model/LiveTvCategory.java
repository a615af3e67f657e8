/*
 * Holds one live TV category: its title and the list of Channel objects under the channels key,
 * both filled by Gson.
 */
package org.telbevia.app.network.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveTvCategory {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("channels")
    @Expose
    private List<Channel> channels;

    public String getTitle() {
        return title;
    }

    public List<Channel> getChannels() {
        return channels;
    }
}
