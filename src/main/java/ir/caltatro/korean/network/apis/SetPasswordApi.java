/*
 * Declares one form POST that sends a user id and password to check_password and reads back a
 * ResponseStatus. The password travels in the form body and the API key in the query.
 */
package ir.caltatro.korean.network.apis;

import ir.caltatro.korean.network.model.ResponseStatus;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SetPasswordApi {
    @FormUrlEncoded
    @POST("check_password")
    Call<ResponseStatus> check_password(@Query("API-KEY") String apiKey,
                                        @Field("userId") String userId,
                                        @Field("password") String password);
}
