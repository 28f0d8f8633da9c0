/*
 * Declares the single search call, which sends the text, page, type and every filter as query
 * parameters and gets one SearchModel back.
 */
package ir.caltatro.korean.network.apis;

import ir.caltatro.korean.network.model.SearchModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {
    /**
     * Retrofit omits a null String query, but the eight int parameters cannot be null. Every
     * search request therefore carries all eight, and the caller must always supply a value for
     * each.
     */
    @GET("getSearchData")
    Call<SearchModel> getSearchData(@Query("API-KEY") String apiKey,
                                    @Query("query") String query,
                                    @Query("page") int page,
                                    @Query("type") String type,
                                    @Query("yearMax") int yearMax,
                                    @Query("yearMin") int yearMin,
                                    @Query("tvCategoryId") int tvCategoryId,
                                    @Query("genreId") int genreId,
                                    @Query("countryId") int countryId,
                                    @Query("secondMax") int secondMax,
                                    @Query("secondMin") int secondMin,
                                    @Query("age") String age);
}
