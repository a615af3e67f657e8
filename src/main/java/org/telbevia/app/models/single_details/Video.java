/*
 * One playable file of a title, parsed by Gson: an id, a label, the file address and file type,
 * and its Subtitle tracks. A missing subtitle key leaves the list null rather than empty.
 */
package org.telbevia.app.models.single_details;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {
    @SerializedName("video_file_id")
    @Expose
    private String videoFileId;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("file_url")
    @Expose
    private String fileUrl;
    @SerializedName("file_type")
    @Expose
    private String fileType;
    @SerializedName("subtitle")
    @Expose
    private List<Subtitle> subtitle;

    public String getVideoFileId() {
        return videoFileId;
    }

    public String getLabel() {
        return label;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public List<Subtitle> getSubtitle() {
        return subtitle;
    }
}
