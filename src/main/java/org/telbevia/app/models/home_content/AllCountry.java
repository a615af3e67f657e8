/*
 * Read-only country entry that Gson parses from country_id, name and image_url. Each value stays a
 * string, and any key the JSON lacks leaves its field null.
 */
package org.telbevia.app.models.home_content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllCountry {
    @SerializedName("country_id")
    @Expose
    private String countryId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
