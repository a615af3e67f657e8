/*
 * Declares a multipart POST that updates a profile. Each text value is a RequestBody part named by
 * its annotation. The photo is a MultipartBody.Part that carries its own part name and file
 * details, so its annotation has no name. The API-KEY header goes with the request.
 */
package org.telbevia.app.network.apis;

import org.telbevia.app.network.model.ResponseStatus;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ProfileApi {
    @Multipart
    @POST("v130/update_profile")
    Call<ResponseStatus> updateProfile(@Header("API-KEY") String apiKey, @Part("id") RequestBody id,
                                       @Part("name") RequestBody name, @Part("email") RequestBody email,
                                       @Part("phone") RequestBody phone, @Part("password") RequestBody password,
                                       @Part("current_password") RequestBody currentPassword,
                                       @Part MultipartBody.Part photo, @Part("gender") RequestBody gender);
}
