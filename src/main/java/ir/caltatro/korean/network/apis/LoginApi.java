/*
 * Declares the login call, a form POST that sends email and password in the body and the API key
 * in the query. The reply is parsed into a User.
 */
package ir.caltatro.korean.network.apis;

import ir.caltatro.korean.network.model.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {
    @FormUrlEncoded
    @POST("login")
    Call<User> login(@Query("API-KEY") String apiKey,
                     @Field("email") String email,
                     @Field("password") String password);
}
