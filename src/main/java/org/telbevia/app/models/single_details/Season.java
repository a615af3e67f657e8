/*
 * A season name with its Episode list, parsed from seasons_name and episodes. The list is null,
 * not empty, when episodes is missing.
 */
package org.telbevia.app.models.single_details;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Season {
    @SerializedName("seasons_name")
    @Expose
    private String seasonsName;
    @SerializedName("episodes")
    @Expose
    private List<Episode> episodes;

    public String getSeasonsName() {
        return seasonsName;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }
}
