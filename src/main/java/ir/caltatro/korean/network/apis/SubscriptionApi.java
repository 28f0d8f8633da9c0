/*
 * Declares the subscription calls: a GET for the user's active status, a GET for the subscription
 * history, and form POSTs that cancel a subscription or send a title's id to the watch-count
 * endpoints. The status check also sends the app version name and the android id.
 */
package ir.caltatro.korean.network.apis;

import ir.caltatro.korean.network.model.ActiveStatusNew;
import ir.caltatro.korean.network.model.SubscriptionHistory;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SubscriptionApi {
    @GET("getActiveStatusappNew")
    Call<ActiveStatusNew> getActiveStatusappNew(@Query("API-KEY") String apiKey, @Query("userId") String userId,
                                                @Query("appVersionName") String appVersionName,
                                                @Query("android_id") String android_id);

    @GET("getSubscriptionHistory")
    Call<SubscriptionHistory> getSubscriptionHistory(@Query("API-KEY") String apiKey, @Query("userId") String userId);

    /**
     * Returns a raw ResponseBody that Retrofit hands over unparsed. The caller must read it and
     * close it.
     */
    @FormUrlEncoded
    @POST("cancelSubscription")
    Call<ResponseBody> cancelSubscription(@Query("API-KEY") String apiKey,
                                          @Field("userId") String userId,
                                          @Field("subscriptionId") String subscriptionId);

    @FormUrlEncoded
    @POST("setwatch_count")
    Call<ResponseBody> setwatch_count(@Query("API-KEY") String apiKey, @Field("contentId") String contentId);

    /**
     * Same shape as setwatch_count but a different endpoint; both send only the content id.
     */
    @FormUrlEncoded
    @POST("setwatch_count_admin")
    Call<ResponseBody> setwatch_count_admin(@Query("API-KEY") String apiKey, @Field("contentId") String contentId);
}
