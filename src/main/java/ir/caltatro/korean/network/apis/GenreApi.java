/*
 * Declares one GET that fetches every genre, parsing the JSON array into a list of AllGenre.
 */
package ir.caltatro.korean.network.apis;

import java.util.List;

import ir.caltatro.korean.models.home_content.AllGenre;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GenreApi {
    @GET("getGenre")
    Call<List<AllGenre>> getGenre(@Query("API-KEY") String apiKey);
}
