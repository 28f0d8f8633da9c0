package ir.caltatro.korean.models.single_details;

import java.util.List;

import r9.a_2;
import r9.c_2;

/**
 * Every value here stays null until it is set. Callers should check for null before using a URL or
 * the subtitle list.
 */
public class Video {



    @a_2
    @c_2("file_url")
    private String fileUrl;
    @a_2
    @c_2("label")
    private String label;
    @a_2
    @c_2("file_type")
    private String fileType;
    @a_2
    @c_2("video_file_id")
    private String videoFileId;
    @a_2
    @c_2("stream_key")
    private String streamKey;
    /**
     * The list starts as null, not empty, so getSubtitle can return null and iterating over it
     * without a check fails.
     */
    @a_2
    @c_2("subtitle")
    private List<Subtitle> subtitle = null;

    /**
     * This field has a getter but no setter in this class, so code here never assigns it. It stays
     * null unless it is filled in some other way.
     */
    @a_2
    @c_2("download_url")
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


    /**
     * The list reference is stored as given, so later changes the caller makes to that same list
     * show through getSubtitle.
     */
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
