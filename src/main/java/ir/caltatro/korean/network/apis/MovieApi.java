/*
 * Declares the paged title lists: all movies, movies by country, genre or star, and the latest
 * series. Each returns home_content Video entries. Every call sends the API key, page and age as
 * query parameters, and the filtered calls add the id to filter by.
 */
package ir.caltatro.korean.network.apis;

import java.util.List;

import ir.caltatro.korean.models.home_content.Video;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MovieApi {
    @GET("getMovies")
    Call<List<Video>> getMovies(@Query("API-KEY") String apiKey, @Query("page") int page, @Query("age") String age);

    @GET("getMovieByCountryId")
    Call<List<Video>> getMovieByCountryId(@Query("API-KEY") String apiKey, @Query("id") String id, @Query("page") int page, @Query("age") String age);

    @GET("getMovieByGenreId")
    Call<List<Video>> getMovieByGenreId(@Query("API-KEY") String apiKey, @Query("id") String id, @Query("page") int page, @Query("age") String age);

    @GET("getTvSerieslast")
    Call<List<Video>> getTvSerieslast(@Query("API-KEY") String apiKey, @Query("page") int page, @Query("age") String age);

    @GET("getMovieByStarId")
    Call<List<Video>> getMovieByStarId(@Query("API-KEY") String apiKey, @Query("id") String id, @Query("page") int page, @Query("age") String age);
}
