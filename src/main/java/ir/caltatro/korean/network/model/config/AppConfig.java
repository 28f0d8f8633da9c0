package ir.caltatro.korean.network.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app settings part of the server's configuration.
 */
public class AppConfig {
    @Expose
    @SerializedName("mandatory_login")
    private boolean mandatoryLogin;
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
    private String shopSiteUrl;
    @Expose
    @SerializedName("adm_download_link")
    private String admDownloadLink;
    @Expose
    @SerializedName("vlc_download_link")
    private String vlcDownloadLink;
    @Expose
    @SerializedName("mx_download_link")
    private String mxDownloadLink;
    @Expose
    @SerializedName("genre_visible")
    private boolean genreVisible;
    @Expose
    @SerializedName("country_visible")
    private boolean countryVisible;
    @Expose
    @SerializedName("program_guide_enable")
    private boolean programGuideEnable;
    @Expose
    @SerializedName("video_not_played")
    private boolean videoNotPlayed;
    @Expose
    @SerializedName("website_url")
    private boolean websiteUrl;
    @Expose
    @SerializedName("trailer_not_played")
    private boolean trailerNotPlayed;
    @Expose
    @SerializedName("downloads_link")
    private boolean downloadsLink;

    public boolean getMandatoryLogin() {
        return mandatoryLogin;
    }

    public String getlogin_limit() {
        return loginLimit;
    }

    public String getsupport_link() {
        return supportLink;
    }

    public String getsupport_type() {
        return supportType;
    }

    public String getshop_site_url() {
        return shopSiteUrl;
    }

    public String getadm_download_link() {
        return admDownloadLink;
    }

    public String getvlc_download_link() {
        return vlcDownloadLink;
    }

    public String getmx_download_link() {
        return mxDownloadLink;
    }

    public boolean getGenreVisible() {
        return genreVisible;
    }

    public boolean getCountryVisible() {
        return countryVisible;
    }

    public boolean getProgramGuideEnable() {
        return programGuideEnable;
    }

    public boolean getvideo_not_played() {
        return videoNotPlayed;
    }

    public boolean getwebsite_url() {
        return websiteUrl;
    }

    public boolean gettrailer_not_played() {
        return trailerNotPlayed;
    }

    public boolean getdownloads_link() {
        return downloadsLink;
    }
}
