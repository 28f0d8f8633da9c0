/*
 * Gson fills these fields from JSON keys named by @SerializedName. There are no setters, so once
 * parsed the values only change if Gson parses a new object. @Expose matters only when the Gson
 * instance is built to skip fields without it. Every field is a string as sent.
 */
package ir.caltatro.korean.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment on a title, or one reply to a comment, with its writer. The flags are the strings
 * "0" and "1"; is_liked is the writer's own rating of the title ("1" liked, "0" disliked).
 */
public class GetCommentsModel {
    @Expose
    @SerializedName("comments_id")
    private String commentsId;
    @Expose
    @SerializedName("videos_id")
    private String videosId;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("user_img_url")
    private String userImgUrl;
    @Expose
    @SerializedName("comments")
    private String comments;
    /**
     * The time is kept as the raw string the server sends; no date parsing is done here.
     */
    @Expose
    @SerializedName("comment_at")
    private String comment_at;
    /**
     * A count as a string; parse it before doing arithmetic, or before testing it against zero to
     * decide whether to show replies.
     */
    @Expose
    @SerializedName("reply_count")
    private String replyCount;
    /**
     * Like the other flags, test this with equals("1") rather than treating it as a boolean.
     */
    @Expose
    @SerializedName("is_admin")
    private String is_admin;
    @Expose
    @SerializedName("is_liked")
    private String is_liked;
    @Expose
    @SerializedName("spoil")
    private String spoil;
    @Expose
    @SerializedName("is_subscriber")
    private String is_subscriber;

    public String getCommentsId() {
        return commentsId;
    }

    public String getVideosId() {
        return videosId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public String getComments() {
        return comments;
    }

    public String getcomment_at() {
        return comment_at;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getis_admin() {
        return is_admin;
    }

    public String getis_liked() {
        return is_liked;
    }

    public String getspoil() {
        return spoil;
    }

    public String getis_subscriber() {
        return is_subscriber;
    }
}
