package ir.caltatro.korean.network.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.caltatro.korean.models.single_details.Country;
import ir.caltatro.korean.models.single_details.Genre;
import ir.caltatro.korean.network.model.TvCategory;

import java.util.List;

/**
 * The server's configuration, read by the splash screen on each start: app and payment settings,
 * the latest app version, and the genres, countries and live TV categories of the catalogue.
 */
public class Configuration {
    /**
     * Each part stays null when its key is missing from the reply. Nothing here sets a default.
     */
    @Expose
    @SerializedName("app_config")
    private AppConfig appConfig;
    @Expose
    @SerializedName("payment_config")
    private PaymentConfig paymentConfig;
    @Expose
    @SerializedName("apk_version_info")
    private ApkUpdateInfo apkUpdateInfo;
    @Expose
    @SerializedName("genre")
    private List<Genre> genre;
    @Expose
    @SerializedName("country")
    private List<Country> country;
    @Expose
    @SerializedName("tv_category")
    private List<TvCategory> tvCategory;

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public PaymentConfig getPaymentConfig() {
        return paymentConfig;
    }

    public ApkUpdateInfo getApkUpdateInfo() {
        return apkUpdateInfo;
    }

    /**
     * Returns the list Gson built, not a copy, so every later caller sees changes made through it.
     */
    public List<Genre> getGenre() {
        return genre;
    }

    public List<Country> getCountry() {
        return country;
    }

    public List<TvCategory> getTvCategory() {
        return tvCategory;
    }
}
