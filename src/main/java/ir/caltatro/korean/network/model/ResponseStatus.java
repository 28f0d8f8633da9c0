package ir.caltatro.korean.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's bare reply to a check or a request: "success" or another status.
 */
public class ResponseStatus {
    /**
     * Compare status as text; it is null if the key is missing.
     */
    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
