/*
 * Declares one GET call that fetches the full country list, sent with the API-KEY header.
 */
package org.telbevia.app.network.apis;

import java.util.List;

import org.telbevia.app.models.home_content.AllCountry;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface CountryApi {
    @GET("v130/get_all_country")
    Call<List<AllCountry>> getAllCountry(@Header("API-KEY") String apiKey);
}
