package ir.caltatro.korean.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subtitle file of a video or an episode: its language label and its URL.
 */
public class SubtitleModel {
    /**
     * Filled either by Gson from the "language" and "url" keys or through the setters; both write
     * the same fields.
     */
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("url")
    private String url;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
