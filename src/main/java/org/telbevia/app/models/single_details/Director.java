/*
 * Single-name entry filled by Gson; SingleDetails keeps a list of them.
 */
package org.telbevia.app.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Director {
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
