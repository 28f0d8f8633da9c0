package ir.caltatro.korean.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's reply to a favourite or rating change: a status and a message to show.
 */
public class FavoriteModel {
    /**
     * status and message are null when the reply omits them.
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
