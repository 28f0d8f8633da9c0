/*
 * Groups the per-user endpoints for favourites, ratings, free subscriptions and invite codes. Form
 * POSTs send changes and GETs query state. Every call except getFavoriteList replies with a
 * FavoriteModel or a RatingModel, whose status and message the caller reads. The paths are
 * relative, so they land under the rest-api/v130/ base that RetrofitClient builds; a leading slash
 * would drop that prefix.
 */
package ir.caltatro.korean.network.apis;

import java.util.List;

import ir.caltatro.korean.models.home_content.Video;
import ir.caltatro.korean.network.model.FavoriteModel;
import ir.caltatro.korean.network.model.RatingModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FavouriteApi {
    /**
     * Sends the user id, the device's android id and a source label in the form body. The status
     * of the returned RatingModel reports the outcome.
     */
    @FormUrlEncoded
    @POST("add_telegram_insta_free_sub")
    Call<RatingModel> add_telegram_insta_free_sub(@Query("API-KEY") String apiKey,
                                                  @Field("userId") String userId,
                                                  @Field("androidId") String androidId,
                                                  @Field("android_sub_source") String android_sub_source);

    /**
     * Identifies the device by its android id alone, with no user id sent.
     */
    @GET("verifydevicefreesub")
    Call<RatingModel> verifydevicefreesub(@Query("API-KEY") String apiKey, @Query("androidId") String androidId);

    @GET("verifyinvitecode")
    Call<RatingModel> verifyinvitecode(@Query("API-KEY") String apiKey, @Query("userId") String userId);

    @GET("checkuserinvited")
    Call<RatingModel> checkuserinvited(@Query("API-KEY") String apiKey, @Query("userId") String userId);

    /**
     * Posts the typed invite code together with the user id and the android id, so the server
     * learns both who redeems the code and on which device.
     */
    @FormUrlEncoded
    @POST("verifyinvitebyuser")
    Call<RatingModel> verifyinvitebyuser(@Query("API-KEY") String apiKey,
                                         @Field("userId") String userId,
                                         @Field("invite_code") String invite_code,
                                         @Field("androidId") String androidId);

    /**
     * Returns home_content Video entries, the same type MovieApi's lists return. page is sent as
     * its decimal text.
     */
    @GET("getFavoriteList")
    Call<List<Video>> getFavoriteList(@Query("API-KEY") String apiKey, @Query("userId") String userId, @Query("page") int page);

    @FormUrlEncoded
    @POST("addToFavorite")
    Call<FavoriteModel> addToFavorite(@Query("API-KEY") String apiKey, @Field("userId") String userId, @Field("contentId") String contentId);

    @GET("verifyFavoriteList")
    Call<FavoriteModel> verifyFavoriteList(@Query("API-KEY") String apiKey, @Query("userId") String userId, @Query("contentId") String contentId);

    @FormUrlEncoded
    @POST("removeFromFavorite")
    Call<FavoriteModel> removeFromFavorite(@Query("API-KEY") String apiKey, @Field("userId") String userId, @Field("contentId") String contentId);

    /**
     * rating goes in the form body as a String, not a number, so a caller holding an int must
     * convert it first.
     */
    @FormUrlEncoded
    @POST("addvideorating")
    Call<FavoriteModel> addvideorating(@Query("API-KEY") String apiKey,
                                       @Field("userId") String userId,
                                       @Field("rating") String rating,
                                       @Field("contentId") String contentId);

    /**
     * Replies with a RatingModel rather than a FavoriteModel, so the caller can read the rate,
     * like and dislike counts along with the status.
     */
    @GET("verifyvideorating")
    Call<RatingModel> verifyvideorating(@Query("API-KEY") String apiKey, @Query("userId") String userId, @Query("contentId") String contentId);

    @FormUrlEncoded
    @POST("removevideorating")
    Call<FavoriteModel> removevideorating(@Query("API-KEY") String apiKey, @Field("userId") String userId, @Field("contentId") String contentId);
}
