/*
 * Declares two GETs: one lists a user's payments as GetpaymentsModel entries, and the other lists
 * the offered plans as Package entries.
 */
package ir.caltatro.korean.network.apis;

import java.util.List;

import ir.caltatro.korean.models.GetpaymentsModel;
import ir.caltatro.korean.network.model.Package;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PaymentApi {
    @GET("getpayments")
    Call<List<GetpaymentsModel>> getpayments(@Query("API-KEY") String apiKey, @Query("userId") String userId);

    @GET("getPackages")
    Call<List<Package>> getPackages(@Query("API-KEY") String apiKey);
}
