/*
 * Country id and name that Gson parses into a details response. SingleDetails holds a list of
 * these.
 */
package org.telbevia.app.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {
    @SerializedName("country_id")
    @Expose
    private String countryId;
    @SerializedName("name")
    @Expose
    private String name;

    public String getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }
}
