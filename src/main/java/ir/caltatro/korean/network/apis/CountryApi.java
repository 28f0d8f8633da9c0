/*
 * Declares one GET that fetches every country, parsing the JSON array into a list of AllCountry.
 */
package ir.caltatro.korean.network.apis;

import java.util.List;

import ir.caltatro.korean.models.home_content.AllCountry;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CountryApi {
    @GET("getAllCountry")
    Call<List<AllCountry>> getAllCountry(@Query("API-KEY") String apiKey);
}
