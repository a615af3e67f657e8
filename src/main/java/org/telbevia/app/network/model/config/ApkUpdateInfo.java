/*
 * Holds the update details from the configuration reply: the version code and name, the what's-new
 * text, the APK address, and whether the update may be skipped. versionCode is a string, so
 * comparing it with an installed version needs parsing first. isSkipable stays false when its key
 * is absent.
 */
package org.telbevia.app.network.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApkUpdateInfo {
    @SerializedName("version_code")
    @Expose
    private String versionCode;
    @SerializedName("version_name")
    @Expose
    private String versionName;
    @SerializedName("whats_new")
    @Expose
    private String whatsNew;
    @SerializedName("apk_url")
    @Expose
    private String apkUrl;
    @SerializedName("is_skipable")
    @Expose
    private boolean isSkipable;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getWhatsNew() {
        return whatsNew;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public boolean isSkipable() {
        return isSkipable;
    }
}
