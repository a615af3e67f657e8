/*
 * Declares a form-encoded POST that sends an email with the API-KEY header and decodes the
 * returned status and message into PasswordReset.
 */
package org.telbevia.app.network.apis;

import org.telbevia.app.network.model.PasswordReset;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PassResetApi {
    @FormUrlEncoded
    @POST("v130/reset_password")
    Call<PasswordReset> resetPassword(@Header("API-KEY") String apiKey, @Field("email") String email);
}
