package ir.caltatro.korean.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's reply to a posted comment or reply: a status and a message to show.
 */
public class PostCommentModel {
    /**
     * The status is text, not a number or boolean, so compare it as a string.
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
