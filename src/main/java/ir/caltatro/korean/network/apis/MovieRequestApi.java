/*
 * Declares one form POST that submits a title request. The sender's name and email, the title
 * wanted and a free-text message go in the body, and the reply is read as a ResponseStatus.
 */
package ir.caltatro.korean.network.apis;

import ir.caltatro.korean.network.model.ResponseStatus;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MovieRequestApi {
    @FormUrlEncoded
    @POST("submitRequest")
    Call<ResponseStatus> submitRequest(@Query("API-KEY") String apiKey,
                                       @Field("name") String name,
                                       @Field("email") String email,
                                       @Field("movieName") String movieName,
                                       @Field("message") String message);
}
