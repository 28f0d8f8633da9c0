/*
 * Gson fills these fields by the keys named in @SerializedName, and there are no setters. The
 * values are kept as strings as sent, so a caller must itself choose how to play the channel from
 * the source and URL fields.
 */
package ir.caltatro.korean.models.home_content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A live TV channel of the home screen's row.
 */
public class FeaturedTvChannel {
    @Expose
    @SerializedName("live_tv_id")
    private String liveTvId;
    @Expose
    @SerializedName("tv_name")
    private String tvName;
    @Expose
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @Expose
    @SerializedName("stream_from")
    private String streamFrom;
    @Expose
    @SerializedName("stream_url")
    private String streamUrl;

    public String getLiveTvId() {
        return liveTvId;
    }

    public String getTvName() {
        return tvName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getStreamFrom() {
        return streamFrom;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
