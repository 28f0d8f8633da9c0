package ir.caltatro.korean.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's short reply to a rating, invite or reward call: a status, a message and, where the
 * call counts something, the count.
 */
public class RatingModel {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * The counts are strings, and they stay null on calls that count nothing.
     */
    @Expose
    @SerializedName("user_rates_count")
    private String userRatesCount;
    @Expose
    @SerializedName("user_likes_count")
    private String userLikesCount;
    @Expose
    @SerializedName("user_dislikes_count")
    private String userDislikesCount;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getuser_rates_count() {
        return userRatesCount;
    }

    public String getuser_likes_count() {
        return userLikesCount;
    }

    public String getuser_dislikes_count() {
        return userDislikesCount;
    }
}
