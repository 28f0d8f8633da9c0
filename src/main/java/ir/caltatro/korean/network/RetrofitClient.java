package ir.caltatro.korean.network;

import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.PrefsManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit;
    private static String baseUrl;

    /**
     * The API lives under the server the splash screen found and stored as SERVER_URL. The
     * instance is built again when that server changes.
     */
    public static Retrofit getRetrofitInstance() {
        // SERVER_URL must end with "/" because the API path is appended as it is. Retrofit also
        // rejects a base URL that does not end in "/".
        String url = new PrefsManager(MyAppClass.getContext()).getString("SERVER_URL") + "rest-api/v130/";
        // Comparing the whole URL rebuilds the client only when the stored server changes. Callers
        // that fetch a fresh instance per call pick up a switch.
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }
}
