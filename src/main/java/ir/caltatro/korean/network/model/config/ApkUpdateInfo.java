/*
 * Gson reads the server's newest version from apk_version_info; version code and name arrive as
 * text, so a comparison with the installed version needs parsing first.
 */
package ir.caltatro.korean.network.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The latest app version the server offers.
 */
public class ApkUpdateInfo {
    @Expose
    @SerializedName("version_code")
    private String versionCode;
    @Expose
    @SerializedName("version_name")
    private String versionName;
    @Expose
    @SerializedName("whats_new")
    private String whatsNew;
    @Expose
    @SerializedName("apk_url")
    private String apkUrl;
    /**
     * A missing is_skipable key leaves this false, the Java default for a boolean field.
     */
    @Expose
    @SerializedName("is_skipable")
    private boolean skipable;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getWhatsNew() {
        return whatsNew;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public boolean isSkipable() {
        return skipable;
    }
}
