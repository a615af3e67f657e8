/*
 * Declares two GET calls sent with the API-KEY header: one decodes the configuration data into
 * Configuration, the other returns the field-less test type.
 */
package org.telbevia.app.network.apis;

import org.telbevia.app.network.model.config.Configuration;
import org.telbevia.app.network.model.test;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface ConfigurationApi {
    @GET("v130/gettesturl")
    Call<test> gettesturl(@Header("API-KEY") String apiKey);

    @GET("v130/get_configuration_data")
    Call<Configuration> getConfigurationData(@Header("API-KEY") String apiKey);
}
