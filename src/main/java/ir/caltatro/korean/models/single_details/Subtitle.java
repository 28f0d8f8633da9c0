/*
 * Maps one subtitle entry, filling language and url from those keys. Episode lists its subtitles
 * as SubtitleModel, not as this type.
 */
package ir.caltatro.korean.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A subtitle file of a movie's video file.
 */
public class Subtitle {
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("url")
    private String url;

    public String getLanguage() {
        return language;
    }

    public String getUrl() {
        return url;
    }
}
