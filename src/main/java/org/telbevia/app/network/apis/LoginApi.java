/*
 * Declares the form-encoded login POST: the email, password and device_id fields go with the
 * API-KEY header, and the reply decodes into a User.
 */
package org.telbevia.app.network.apis;

import org.telbevia.app.network.model.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LoginApi {
    @FormUrlEncoded
    @POST("v130/post_login_status")
    Call<User> postLoginStatus(@Header("API-KEY") String apiKey, @Field("email") String email,
                               @Field("password") String password, @Field("device_id") String deviceId);
}
