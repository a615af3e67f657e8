/*
 * Declares paged GET calls for video lists: all movies, all TV series, and movies filtered by a
 * country, genre or star id. Each call sends the API-KEY header and an int page, and each page
 * decodes into a list of Video.
 */
package org.telbevia.app.network.apis;

import java.util.List;

import org.telbevia.app.models.home_content.Video;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface MovieApi {
    @GET("v130/get_movies")
    Call<List<Video>> getMovies(@Header("API-KEY") String apiKey, @Query("page") int page);

    @GET("v130/get_tvseries")
    Call<List<Video>> getTvseries(@Header("API-KEY") String apiKey, @Query("page") int page);

    /**
     * In all three filtered calls the id goes as the query parameter id, so only the path decides
     * what kind of id it is.
     */
    @GET("v130/get_movie_by_country_id")
    Call<List<Video>> getMovieByCountryId(@Header("API-KEY") String apiKey, @Query("id") String id, @Query("page") int page);

    @GET("v130/get_movie_by_genre_id")
    Call<List<Video>> getMovieByGenreId(@Header("API-KEY") String apiKey, @Query("id") String id, @Query("page") int page);

    @GET("v130/get_movie_by_star_id")
    Call<List<Video>> getMovieByStarId(@Header("API-KEY") String apiKey, @Query("id") String id, @Query("page") int page);
}
