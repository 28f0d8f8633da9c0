/*
 * Holds one live TV channel that Gson parses from the getTvChannelByCategory array. Unlike the
 * detail models, it has setters, so code can also fill or change a Channel itself.
 */
package ir.caltatro.korean.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One live TV channel: its name, thumbnail and stream (stream_from names the stream's type).
 */
public class Channel {
    /**
     * Has a setter but no getter, so the id can be set but not read back through this class.
     */
    @Expose
    @SerializedName("live_tv_id")
    private String liveTvId;
    @Expose
    @SerializedName("tv_name")
    private String tvName;
    @Expose
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    /**
     * A plain string; this class does not check it against any fixed set of stream types.
     */
    @Expose
    @SerializedName("stream_from")
    private String streamFrom;
    @Expose
    @SerializedName("stream_url")
    private String streamUrl;

    public void setLiveTvId(String liveTvId) {
        this.liveTvId = liveTvId;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getStreamFrom() {
        return streamFrom;
    }

    public void setStreamFrom(String streamFrom) {
        this.streamFrom = streamFrom;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
