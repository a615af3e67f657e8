/*
 * Holds the active-status reply as Gson maps it: a status, the package title, the expiry date and
 * user_valid_id, all kept as strings. There are no setters, so only deserialisation fills the
 * fields.
 */
package org.telbevia.app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActiveStatus {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("package_title")
    @Expose
    private String packageTitle;
    @SerializedName("expire_date")
    @Expose
    private String expireDate;
    @SerializedName("user_valid_id")
    @Expose
    private String userValidId;

    public String getStatus() {
        return status;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getExpireDate() {
        return expireDate;
    }

    /**
     * The getter keeps the JSON key's underscored spelling, although the field itself is
     * camel-case.
     */
    public String getuser_valid_id() {
        return userValidId;
    }
}
