/*
 * Holds the whole configuration reply: an id, the payment settings, the app settings, the update
 * info, and the genre, country and TV category lists. Gson fills the nested types from their keys,
 * so one get_configuration_data call yields all of them at once. Each list or nested object is
 * null when its key is missing, so callers must check before use. Only id can be set from code.
 */
package org.telbevia.app.network.model.config;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.telbevia.app.models.home_content.AllCountry;
import org.telbevia.app.models.home_content.AllGenre;
import org.telbevia.app.network.model.LiveTvCategory;

public class Configuration {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("payment_config")
    @Expose
    private PaymentConfig paymentConfig;
    @SerializedName("app_config")
    @Expose
    private AppConfig appConfig;
    @SerializedName("apk_update_info")
    @Expose
    private ApkUpdateInfo apkUpdateInfo;
    @SerializedName("genre")
    @Expose
    private List<AllGenre> genre;
    @SerializedName("country")
    @Expose
    private List<AllCountry> country;
    @SerializedName("tv_category")
    @Expose
    private List<LiveTvCategory> tvCategory;

    public void setId(int id) {
        this.id = id;
    }

    public PaymentConfig getPaymentConfig() {
        return paymentConfig;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public ApkUpdateInfo getApkUpdateInfo() {
        return apkUpdateInfo;
    }

    public List<AllGenre> getGenre() {
        return genre;
    }

    public List<AllCountry> getCountry() {
        return country;
    }

    public List<LiveTvCategory> getTvCategory() {
        return tvCategory;
    }
}
