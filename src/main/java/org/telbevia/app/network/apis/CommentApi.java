/*
 * Declares the Retrofit calls that post comments and replies on a video and read them back, either
 * page by page for a video or as the replies under one comment. Every call sends the key in the
 * API-KEY header, and the two POSTs send their values as form-encoded fields.
 */
package org.telbevia.app.network.apis;

import java.util.List;

import org.telbevia.app.models.GetCommentsModel;
import org.telbevia.app.models.PostCommentModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommentApi {
    @FormUrlEncoded
    @POST("v130/post_comment")
    Call<PostCommentModel> postComment(@Header("API-KEY") String apiKey, @Field("video_id") String videoId,
                                       @Field("user_id") String userId, @Field("comment") String comment);

    /**
     * A reply sends the same fields as a comment, plus comment_id naming the comment it answers.
     */
    @FormUrlEncoded
    @POST("v130/post_reply")
    Call<PostCommentModel> postReply(@Header("API-KEY") String apiKey, @Field("video_id") String videoId,
                                     @Field("user_id") String userId, @Field("comment") String comment,
                                     @Field("comment_id") String commentId);

    /**
     * The page number goes as an int query parameter, and each page arrives as a list of
     * GetCommentsModel.
     */
    @GET("v130/getnumber_comments")
    Call<List<GetCommentsModel>> getnumberComments(@Header("API-KEY") String apiKey, @Query("video_id") String videoId,
                                                   @Query("page") int page);

    /**
     * The comment id is sent as the query parameter id, and its replies decode into the same model
     * as comments.
     */
    @GET("v130/all_replay")
    Call<List<GetCommentsModel>> getAllReply(@Header("API-KEY") String apiKey, @Query("id") String commentId);
}
