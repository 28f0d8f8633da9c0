/*
 * Plain data holder that Gson fills from a JSON object with the keys label, live_tv_id, source,
 * stream_key and url. Each key maps through @SerializedName to one String field, and @Expose
 * includes every field when Gson is set to honor that annotation. The accessors only read and
 * write the fields, with no checks.
 */
package ir.caltatro.korean.models.single_details_tv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdditionalMediaSource {

    @SerializedName("label")
    @Expose
    private String label;
    /**
     * The JSON key is snake case while the field is camel case, so the field can be renamed
     * without changing parsing as long as the annotation string still matches the payload.
     */
    @SerializedName("live_tv_id")
    @Expose
    private String liveTvId;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("stream_key")
    @Expose
    private String streamKey;
    @SerializedName("url")
    @Expose
    private String url;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLiveTvId() {
        return liveTvId;
    }

    public void setLiveTvId(String liveTvId) {
        this.liveTvId = liveTvId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStreamKey() {
        return streamKey;
    }

    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
