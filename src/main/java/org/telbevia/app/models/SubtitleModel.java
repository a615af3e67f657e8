/*
 * One subtitle track: an address and a language. Gson fills it from the url and language keys, or
 * code fills it through the setters. EpiModel, CommonModels and Episode hold lists of it.
 */
package org.telbevia.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubtitleModel {
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("language")
    @Expose
    private String language;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
