/*
 * Declares one GET that asks the server for its configuration, parsed by Gson into a
 * Configuration.
 */
package ir.caltatro.korean.network.apis;

import ir.caltatro.korean.network.model.config.Configuration;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConfigurationApi {
    @GET("getConfigurationData")
    Call<Configuration> getConfigurationData(@Query("API-KEY") String apiKey);
}
