/*
 * Declares the form-encoded POST that deactivates an account, sending the user id, password and
 * reason as fields. Unlike the other calls in these interfaces, its API-KEY header parameter comes
 * last in the signature.
 */
package org.telbevia.app.network.apis;

import org.telbevia.app.network.model.ResponseStatus;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface DeactivateAccountApi {
    @FormUrlEncoded
    @POST("v130/deactivate_account")
    Call<ResponseStatus> deactivateAccount(@Field("user_id") String userId, @Field("password") String password,
                                           @Field("reason") String reason, @Header("API-KEY") String apiKey);
}
