/*
 * Declares the home screen calls. One GET fills a HomeContent filtered by age, another fills one
 * for notifications, and a form POST sends a user id and device id to setlog_ot_user.
 */
package ir.caltatro.korean.network.apis;

import ir.caltatro.korean.models.home_content.HomeContent;
import ir.caltatro.korean.network.model.RatingModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeContentApi {
    @GET("getHomeContent")
    Call<HomeContent> getHomeContent(@Query("API-KEY") String apiKey, @Query("age") String age);

    /**
     * Returns the same HomeContent type as getHomeContent but sends no age parameter.
     */
    @GET("getnotifContent")
    Call<HomeContent> getnotifContent(@Query("API-KEY") String apiKey);

    @FormUrlEncoded
    @POST("setlog_ot_user")
    Call<RatingModel> setlog_ot_user(@Query("API-KEY") String apiKey,
                                     @Field("userId") String userId,
                                     @Field("deviceId") String deviceId);
}
