/*
 * Declares one GET call that fetches the home content, decoded into a single HomeContent object.
 */
package org.telbevia.app.network.apis;

import org.telbevia.app.models.home_content.HomeContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface HomeContentApi {
    @GET("v130/get_home_content")
    Call<HomeContent> getHomeContent(@Header("API-KEY") String apiKey);
}
