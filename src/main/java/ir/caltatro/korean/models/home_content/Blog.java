/*
 * Holds one blog post record that Gson reads from JSON. The three String fields are bound to their
 * keys by SerializedName, and the getters and setters only read and write them, with no checks.
 */
package ir.caltatro.korean.models.home_content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Blog {

    /**
     * Gson maps by the SerializedName value, not the field name. A field can be renamed only if
     * its annotation keeps the same key.
     */
    @Expose
    @SerializedName("post_title")
    private String post_title;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("thumbnail_url")
    private String thumbnail_url;

    public String getcontent() {
        return content;
    }

    public String getpost_title() {
        return post_title;
    }

    public String getthumbnail_url() {
        return thumbnail_url;
    }

    public void setcontent(String content) {
        this.content = content;
    }

    public void setpost_title(String post_title) {
        this.post_title = post_title;
    }

    public void setthumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }
}
