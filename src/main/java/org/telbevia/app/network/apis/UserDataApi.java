/*
 * Declares one GET call that fetches a user's data by user_id and decodes it into a User.
 */
package org.telbevia.app.network.apis;

import org.telbevia.app.network.model.User;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface UserDataApi {
    @GET("v130/get_user_data")
    Call<User> getUserData(@Header("API-KEY") String apiKey, @Query("user_id") String userId);
}
