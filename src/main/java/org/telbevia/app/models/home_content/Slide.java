/*
 * One slide that Gson parses from JSON: a title and an image link, plus an action given as type,
 * id and url strings. This class never checks that the action fields agree with each other or with
 * action_type.
 */
package org.telbevia.app.models.home_content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slide {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image_link")
    @Expose
    private String imageLink;
    @SerializedName("action_type")
    @Expose
    private String actionType;
    @SerializedName("action_id")
    @Expose
    private String actionId;
    @SerializedName("action_url")
    @Expose
    private String actionUrl;

    public String getTitle() {
        return title;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
