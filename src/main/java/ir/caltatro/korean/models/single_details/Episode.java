/*
 * Maps one episode object from the details reply. Gson fills each field by its @SerializedName key
 * and turns the nested subtitle array into a list of SubtitleModel. The getters hand the parsed
 * values out unchanged.
 */
package ir.caltatro.korean.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ir.caltatro.korean.models.SubtitleModel;

/**
 * One episode of a season, with its stream, download link and subtitles.
 */
public class Episode {
    @Expose
    @SerializedName("episodes_id")
    private String episodesId;
    @Expose
    @SerializedName("episodes_name")
    private String episodesName;
    @Expose
    @SerializedName("file_type")
    private String fileType;
    @Expose
    @SerializedName("file_url")
    private String fileUrl;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("download_url")
    private String download_url;
    /**
     * Parsed from the JSON array under "subtitle". Gson leaves it null when the reply has no such
     * key, so callers must check before iterating.
     */
    @Expose
    @SerializedName("subtitle")
    private List<SubtitleModel> subtitle;

    public String getEpisodesId() {
        return episodesId;
    }

    public String getEpisodesName() {
        return episodesName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getdescription() {
        return description;
    }

    public String getdownload_url() {
        return download_url;
    }

    public List<SubtitleModel> getSubtitle() {
        return subtitle;
    }
}
