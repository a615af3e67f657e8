/*
 * Holds one plan from the package list: plan_id, name and price. The price stays a string, so any
 * arithmetic needs the caller to parse it first.
 */
package org.telbevia.app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Package {
    @SerializedName("plan_id")
    @Expose
    private String planId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private String price;

    public String getPlanId() {
        return planId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
