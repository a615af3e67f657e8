/*
 * Declares one GET call that fetches every genre as a list, sent with the API-KEY header.
 */
package org.telbevia.app.network.apis;

import java.util.List;

import org.telbevia.app.models.home_content.AllGenre;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface GenreApi {
    @GET("v130/get_genre")
    Call<List<AllGenre>> getGenre(@Header("API-KEY") String apiKey);
}
