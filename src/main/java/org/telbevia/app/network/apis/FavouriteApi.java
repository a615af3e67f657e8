/*
 * Declares the calls for a user's favourites and video ratings: add, remove and check a favourite,
 * add, remove and check a rating, and page through the favourite list. Writes are form-encoded
 * POSTs and checks are GETs with query parameters. All of them send the API-KEY header, and every
 * call except the list call is keyed by user_id and video_id.
 */
package org.telbevia.app.network.apis;

import java.util.List;

import org.telbevia.app.models.Movie;
import org.telbevia.app.network.model.FavoriteModel;
import org.telbevia.app.network.model.RatingModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FavouriteApi {
    @FormUrlEncoded
    @POST("v130/add_to_favorite")
    Call<FavoriteModel> addToFavorite(@Header("API-KEY") String apiKey, @Field("user_id") String userId,
                                      @Field("video_id") String videoId);

    @FormUrlEncoded
    @POST("v130/remove_from_favorite")
    Call<FavoriteModel> removeFromFavorite(@Header("API-KEY") String apiKey, @Field("user_id") String userId,
                                           @Field("video_id") String videoId);

    /**
     * The check uses query parameters rather than form fields, but it decodes into the same
     * status-and-message model as add and remove.
     */
    @GET("v130/verify_favorite_list")
    Call<FavoriteModel> verifyFavoriteList(@Header("API-KEY") String apiKey, @Query("user_id") String userId,
                                           @Query("video_id") String videoId);

    /**
     * The rating travels as a string field, and the reply reuses the favourite calls'
     * status-and-message model.
     */
    @FormUrlEncoded
    @POST("v130/addvideorating")
    Call<FavoriteModel> addvideorating(@Header("API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("rating") String rating, @Field("video_id") String videoId);

    @FormUrlEncoded
    @POST("v130/removevideorating")
    Call<FavoriteModel> removevideorating(@Header("API-KEY") String apiKey, @Field("user_id") String userId,
                                          @Field("video_id") String videoId);

    /**
     * Unlike the other rating calls, the check decodes into RatingModel, which carries the counts
     * as well as a status.
     */
    @GET("v130/verifyvideorating")
    Call<RatingModel> verifyvideorating(@Header("API-KEY") String apiKey, @Query("user_id") String userId,
                                        @Query("video_id") String videoId);

    /**
     * The page is an int query parameter, and each page arrives as a list of Movie.
     */
    @GET("v130/get_favorite_list")
    Call<List<Movie>> getFavoriteList(@Header("API-KEY") String apiKey, @Query("user_id") String userId,
                                      @Query("page") int page);
}
