/*
 * Holds the status and data strings that several account calls share, including deactivation,
 * profile update and setting a password.
 */
package org.telbevia.app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseStatus {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private String data;

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
