package org.telbevia.app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the rating check reply: a status plus the like, dislike and rate counts. The counts stay
 * strings, so a caller must parse them before comparing or adding them. The getters keep the JSON
 * keys' underscored names.
 */
public class RatingModel {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("user_likes_count")
    @Expose
    private String userLikesCount;
    @SerializedName("user_dislikes_count")
    @Expose
    private String userDislikesCount;
    @SerializedName("user_rates_count")
    @Expose
    private String userRatesCount;

    public String getStatus() {
        return status;
    }

    public String getuser_likes_count() {
        return userLikesCount;
    }

    public String getuser_dislikes_count() {
        return userDislikesCount;
    }

    public String getuser_rates_count() {
        return userRatesCount;
    }
}
