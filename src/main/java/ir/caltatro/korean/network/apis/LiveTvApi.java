/*
 * Declares one GET that pages through the live TV channels of a category id, parsing each entry
 * into a Channel.
 */
package ir.caltatro.korean.network.apis;

import java.util.List;

import ir.caltatro.korean.network.model.Channel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LiveTvApi {
    @GET("getTvChannelByCategory")
    Call<List<Channel>> getTvChannelByCategory(@Query("API-KEY") String apiKey, @Query("id") String id, @Query("page") int page);
}
