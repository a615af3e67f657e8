/*
 * One episode inside a Season, parsed by Gson: an id, a name, a file address, a file type and its
 * subtitle tracks. The tracks use SubtitleModel, not the single_details Subtitle class that Video
 * uses. A missing subtitle key leaves the list null rather than empty.
 */
package org.telbevia.app.models.single_details;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.telbevia.app.models.SubtitleModel;

public class Episode {
    @SerializedName("episodes_id")
    @Expose
    private String episodesId;
    @SerializedName("episodes_name")
    @Expose
    private String episodesName;
    @SerializedName("file_url")
    @Expose
    private String fileUrl;
    @SerializedName("file_type")
    @Expose
    private String fileType;
    @SerializedName("subtitle")
    @Expose
    private List<SubtitleModel> subtitle;

    public String getEpisodesId() {
        return episodesId;
    }

    public String getEpisodesName() {
        return episodesName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public List<SubtitleModel> getSubtitle() {
        return subtitle;
    }
}
