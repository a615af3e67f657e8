/*
 * Declares the subscription calls: two GETs that read a user's active status from different paths,
 * a POST that sends a video_id to setwatch_count, and a GET for the subscription history. All four
 * send the API-KEY header, and three of them decode into ActiveStatus.
 */
package org.telbevia.app.network.apis;

import org.telbevia.app.network.model.ActiveStatus;
import org.telbevia.app.network.model.SubscriptionHistory;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SubscriptionApi {
    @GET("v130/get_active_status")
    Call<ActiveStatus> getActiveStatus(@Header("API-KEY") String apiKey, @Query("user_id") String userId);

    @GET("v130/get_active_statusapp")
    Call<ActiveStatus> getActiveStatusapp(@Header("API-KEY") String apiKey, @Query("user_id") String userId);

    /**
     * This call sends only the video id, with no user id, and reuses ActiveStatus for the reply.
     */
    @FormUrlEncoded
    @POST("v130/setwatch_count")
    Call<ActiveStatus> setwatch_count(@Header("API-KEY") String apiKey, @Field("video_id") String videoId);

    @GET("v130/get_subscription_history")
    Call<SubscriptionHistory> getSubscriptionHistory(@Header("API-KEY") String apiKey, @Query("user_id") String userId);
}
