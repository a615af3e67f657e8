/*
 * Declares one GET call that fetches the reports for a user_id, each decoded as GetReportsModel.
 */
package org.telbevia.app.network.apis;

import java.util.List;

import org.telbevia.app.models.GetReportsModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ReportsApi {
    @GET("v130/gettuserreport")
    Call<List<GetReportsModel>> gettuserreport(@Header("API-KEY") String apiKey, @Query("user_id") String userId);
}
