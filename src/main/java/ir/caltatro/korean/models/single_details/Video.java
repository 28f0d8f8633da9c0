/*
 * Describes one playable file of a title as parsed by Gson: its URL, label, type, identifiers,
 * stream key, download URL and a list of subtitles. Each field is filled from its JSON key;
 * getters return values as stored and setters replace them without checks.
 */
package ir.caltatro.korean.models.single_details;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {



    @Expose
    @SerializedName("file_url")
    private String fileUrl;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("file_type")
    private String fileType;
    @Expose
    @SerializedName("video_file_id")
    private String videoFileId;
    @Expose
    @SerializedName("stream_key")
    private String streamKey;
    /**
     * Gson builds this list from a JSON array using the declared element type. If the key is
     * missing or null, the field stays null rather than empty, so callers must check it before
     * iterating.
     */
    @Expose
    @SerializedName("subtitle")
    private List<Subtitle> subtitle = null;

    /**
     * This field has a getter but no setter, so within this class it gets a value only when Gson
     * deserializes the object.
     */
    @Expose
    @SerializedName("download_url")
    private String download_url;



    public String getFileType() {
        return fileType;
    }


    public String getFileUrl() {
        return fileUrl;
    }


    public String getLabel() {
        return label;
    }


    public String getStreamKey() {
        return streamKey;
    }


    public List<Subtitle> getSubtitle() {
        return subtitle;
    }


    public String getVideoFileId() {
        return videoFileId;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }


    public void setLabel(String label) {
        this.label = label;
    }


    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }


    public void setSubtitle(List<Subtitle> subtitle) {
        this.subtitle = subtitle;
    }

    public void setVideoFileId(String videoFileId) {
        this.videoFileId = videoFileId;
    }

    public String getdownload_url() {
        return download_url;
    }


}
