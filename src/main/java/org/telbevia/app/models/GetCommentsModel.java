/*
 * Read-only shape of one comment as Gson fills it from JSON. Each field takes the key in its
 * SerializedName, for example user_name into userName. There are no setters, so a key missing from
 * the JSON leaves its field null.
 */
package org.telbevia.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCommentsModel {
    @SerializedName("comments_id")
    @Expose
    private String commentsId;
    @SerializedName("videos_id")
    @Expose
    private String videosId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_img_url")
    @Expose
    private String userImgUrl;
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("reply_id")
    @Expose
    private String replyId;
    /**
     * is_admin arrives as a string, not a boolean, so callers compare its text; getis_admin
     * returns it unchanged.
     */
    @SerializedName("is_admin")
    @Expose
    private String isAdmin;

    public String getCommentsId() {
        return commentsId;
    }

    public String getVideosId() {
        return videosId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public String getComments() {
        return comments;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getis_admin() {
        return isAdmin;
    }
}
