/*
 * Declares the report calls. A GET lists a user's reports, and a form POST files a new one naming
 * the content type and id, the video, audio and subtitle issues, a message and the user.
 */
package ir.caltatro.korean.network.apis;

import java.util.List;

import com.google.gson.JsonObject;

import ir.caltatro.korean.models.GetReportsModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ReportApi {
    @GET("getReports")
    Call<List<GetReportsModel>> getReports(@Query("API-KEY") String apiKey, @Query("userId") String userId);

    /**
     * The reply is read as a raw Gson JsonObject, so the caller picks out fields by name instead
     * of through a model class.
     */
    @FormUrlEncoded
    @POST("submitReport")
    Call<JsonObject> submitReport(@Query("API-KEY") String apiKey,
                                  @Field("contentType") String contentType,
                                  @Field("contentId") String contentId,
                                  @Field("video") String video,
                                  @Field("audio") String audio,
                                  @Field("subtitle") String subtitle,
                                  @Field("message") String message,
                                  @Field("userId") String userId);
}
