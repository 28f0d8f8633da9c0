/*
 * Gson copies the app_config object into these fields, and each getter returns its field
 * unchanged; no getter derives or combines values.
 */
package ir.caltatro.korean.network.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app settings part of the server's configuration. Most of the server's keys here carry
 * another setting than their names say; each field is named by the setting the app stores it as.
 */
public class AppConfig {
    @Expose
    @SerializedName("mandatory_login")
    private boolean mandatoryLogin;
    /**
     * The login limit arrives as text, not a number.
     */
    @Expose
    @SerializedName("login_limit")
    private String loginLimit;
    @Expose
    @SerializedName("support_link")
    private String supportLink;
    @Expose
    @SerializedName("support_type")
    private String supportType;
    @Expose
    @SerializedName("shop_site_url")
    private String termsLink;
    @Expose
    @SerializedName("adm_download_link")
    private String copyright;
    @Expose
    @SerializedName("vlc_download_link")
    private String contactUs;
    @Expose
    @SerializedName("mx_download_link")
    private String landingPage;
    /**
     * For each boolean field, Gson turns a JSON string into a boolean through
     * Boolean.parseBoolean, so only "true" in any case gives true, and a missing key leaves false.
     */
    @Expose
    @SerializedName("genre_visible")
    private boolean shareVisible;
    @Expose
    @SerializedName("country_visible")
    private boolean countryVisible;
    @Expose
    @SerializedName("program_guide_enable")
    private boolean liveTvVisible;
    @Expose
    @SerializedName("video_not_played")
    private boolean externalPlayer;
    /**
     * A string value under website_url reads as false here, because it is not "true".
     */
    @Expose
    @SerializedName("website_url")
    private boolean countingVisible;
    @Expose
    @SerializedName("trailer_not_played")
    private boolean internalDownload;
    @Expose
    @SerializedName("downloads_link")
    private boolean externalDownload;

    public boolean getMandatoryLogin() {
        return mandatoryLogin;
    }

    /**
     * These three getters keep the server's key names in their own names.
     */
    public String getlogin_limit() {
        return loginLimit;
    }

    public String getsupport_link() {
        return supportLink;
    }

    public String getsupport_type() {
        return supportType;
    }

    public String getTermsLink() {
        return termsLink;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getContactUs() {
        return contactUs;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public boolean getShareVisible() {
        return shareVisible;
    }

    public boolean getCountryVisible() {
        return countryVisible;
    }

    public boolean getLiveTvVisible() {
        return liveTvVisible;
    }

    public boolean getExternalPlayer() {
        return externalPlayer;
    }

    public boolean getCountingVisible() {
        return countingVisible;
    }

    public boolean getInternalDownload() {
        return internalDownload;
    }

    public boolean getExternalDownload() {
        return externalDownload;
    }
}
