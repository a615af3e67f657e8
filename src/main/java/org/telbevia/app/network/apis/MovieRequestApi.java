/*
 * Declares a form-encoded POST that submits a request made of name, email, movie_name and message
 * fields. The reply decodes into PaymentResponse from the models package.
 */
package org.telbevia.app.network.apis;

import models.PaymentResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MovieRequestApi {
    @FormUrlEncoded
    @POST("v130/submit_request")
    Call<PaymentResponse> submitRequest(@Header("API-KEY") String apiKey, @Field("name") String name,
                                        @Field("email") String email, @Field("movie_name") String movieName,
                                        @Field("message") String message);
}
