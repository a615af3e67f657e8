/*
 * Declares one GET call that returns the live TV categories, each decoded as a LiveTvCategory
 * holding its channels.
 */
package org.telbevia.app.network.apis;

import java.util.List;

import org.telbevia.app.network.model.LiveTvCategory;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface LiveTvApi {
    @GET("v130/get_live_tv_categories")
    Call<List<LiveTvCategory>> getLiveTvCategories(@Header("API-KEY") String apiKey);
}
