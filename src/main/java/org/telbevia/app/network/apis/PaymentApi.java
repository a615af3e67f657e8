/*
 * Declares a form-encoded POST that records a payment from the plan, user, amount, payment id and
 * method fields. The reply stays a raw ResponseBody, so callers must read and parse it themselves.
 */
package org.telbevia.app.network.apis;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PaymentApi {
    @FormUrlEncoded
    @POST("v130/save_payment")
    Call<ResponseBody> savePayment(@Header("API-KEY") String apiKey, @Field("plan_id") String planId,
                                   @Field("user_id") String userId, @Field("amount") String amount,
                                   @Field("payment_id") String paymentId, @Field("payment_method") String paymentMethod);
}
