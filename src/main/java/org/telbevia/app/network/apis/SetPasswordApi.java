/*
 * Declares a form-encoded POST that sets a password for a user_id, sending the new password and
 * the current one as fields. The reply decodes into ResponseStatus.
 */
package org.telbevia.app.network.apis;

import org.telbevia.app.network.model.ResponseStatus;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SetPasswordApi {
    @FormUrlEncoded
    @POST("v130/set_password")
    Call<ResponseStatus> setPassword(@Header("API-KEY") String apiKey, @Field("user_id") String userId,
                                     @Field("password") String password, @Field("current_password") String currentPassword);
}
