/*
 * Maps the status reply into five strings: status, package title, expiry date, expiry time and a
 * user validity id. Gson fills them by their @SerializedName keys. There are no setters, and any
 * key absent from the reply leaves its field null.
 */
package ir.caltatro.korean.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's subscription status for a signed-in user, read by the splash screen.
 */
public class ActiveStatusNew {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("package_title")
    private String packageTitle;
    @Expose
    @SerializedName("expire_date")
    private String expireDate;
    @Expose
    @SerializedName("expire_time")
    private String expireTime;
    @Expose
    @SerializedName("user_valid_id")
    private String userValidId;

    public String getStatus() {
        return status;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getexpire_Time() {
        return expireTime;
    }

    public String getuser_valid_id() {
        return userValidId;
    }
}
