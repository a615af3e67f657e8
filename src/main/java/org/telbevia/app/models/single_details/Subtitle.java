/*
 * Subtitle address and language parsed by Gson for single_details Video files. It reads the same
 * keys as SubtitleModel but has no setters.
 */
package org.telbevia.app.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subtitle {
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("language")
    @Expose
    private String language;

    public String getUrl() {
        return url;
    }

    public String getLanguage() {
        return language;
    }
}
