/*
 * One cast member that Gson parses from star_id, name, url and image_url. Unlike CastCrew it has
 * no setters, so its values come only from parsing and are null where a key is missing.
 */
package org.telbevia.app.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cast {
    @SerializedName("star_id")
    @Expose
    private String starId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getStarId() {
        return starId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
