/*
 * Declares the call that loads one title for the details screen. Type and id pick the title,
 * userId, deviceId and age go along with it, and the reply is parsed into SingleDetails.
 */
package ir.caltatro.korean.network.apis;

import ir.caltatro.korean.models.single_details.SingleDetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SingleDetailsApi {
    @GET("getSingleDetails")
    Call<SingleDetails> getSingleDetails(@Query("API-KEY") String apiKey,
                                         @Query("type") String type,
                                         @Query("id") String id,
                                         @Query("userId") String userId,
                                         @Query("deviceId") String deviceId,
                                         @Query("age") String age);
}
