/*
 * Declares the comment endpoints as Retrofit calls resolved against the base URL that
 * RetrofitClient builds. Two form POSTs add a comment or a reply, and two GETs page through a
 * title's comments or fetch one comment's replies. Each method only builds a Call; nothing is sent
 * until the caller runs execute or enqueue.
 */
package ir.caltatro.korean.network.apis;

import java.util.List;

import ir.caltatro.korean.models.GetCommentsModel;
import ir.caltatro.korean.models.PostCommentModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommentApi {
    /**
     * The API key goes in the URL query and the rest goes in the form body. commentReply is an int
     * here and is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("postComment")
    Call<PostCommentModel> postComment(@Query("API-KEY") String apiKey,
                                       @Field("contentId") String contentId,
                                       @Field("userId") String userId,
                                       @Field("comment") String comment,
                                       @Field("commentReply") int commentReply);

    /**
     * Unlike postComment, commentReply is a String here, and commentId ties the reply to its
     * parent.
     */
    @FormUrlEncoded
    @POST("postReply")
    Call<PostCommentModel> postReply(@Query("API-KEY") String apiKey,
                                     @Field("contentId") String contentId,
                                     @Field("userId") String userId,
                                     @Field("commentReply") String commentReply,
                                     @Field("commentId") String commentId);

    /**
     * page is sent as its decimal text, so page 2 becomes page=2 in the URL, alongside contentId.
     */
    @GET("getnumberComments")
    Call<List<GetCommentsModel>> getnumberComments(@Query("API-KEY") String apiKey,
                                                   @Query("contentId") String contentId,
                                                   @Query("page") int page);

    @GET("getAllReply")
    Call<List<GetCommentsModel>> getAllReply(@Query("API-KEY") String apiKey, @Query("commentId") String commentId);
}
