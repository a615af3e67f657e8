/*
 * Declares a GET with the same path and parameters as SingleDetailsApi, but it decodes the reply
 * into SingleDetailsTV instead.
 */
package org.telbevia.app.network.apis;

import org.telbevia.app.models.single_details_tv.SingleDetailsTV;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SingleDetailsTVApi {
    @GET("v130/get_single_details")
    Call<SingleDetailsTV> getSingleDetails(@Header("API-KEY") String apiKey, @Query("type") String type, @Query("id") String id);
}
