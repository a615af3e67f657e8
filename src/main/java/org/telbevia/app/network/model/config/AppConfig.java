/*
 * Holds the app settings from the configuration reply; only mandatory_login is read, and it
 * defaults to false when absent.
 */
package org.telbevia.app.network.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfig {
    @SerializedName("mandatory_login")
    @Expose
    private boolean mandatoryLogin;

    public boolean getMandatoryLogin() {
        return mandatoryLogin;
    }
}
