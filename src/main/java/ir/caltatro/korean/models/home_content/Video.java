/*
 * Describes one video item as Gson parses it, covering the same keys as LatestMovie plus
 * is_tvseries, isPersian and total_view. All fourteen fields are Strings bound by SerializedName,
 * and every accessor is a direct read or write. Gson creates instances through the implicit
 * no-argument constructor, so the field initializers run first and any keys present in the JSON
 * then overwrite them.
 */
package ir.caltatro.korean.models.home_content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {
    @Expose
    @SerializedName("videos_id")
    private String videosId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("runtime")
    private String runtime;
    @Expose
    @SerializedName("release")
    private String release;
    @Expose
    @SerializedName("poster_url")
    private String posterUrl;
    @Expose
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @Expose
    @SerializedName("imdb_rating")
    private String imdbrating;
    @Expose
    @SerializedName("video_quality")
    private String videoQuality;
    @Expose
    @SerializedName("is_paid")
    private String isPaid;
    /**
     * is_tvseries is stored as raw text, like is_paid. Nothing here converts it to a boolean.
     */
    @Expose
    @SerializedName("is_tvseries")
    private String isTvseries;
    /**
     * Unlike the other keys, this one is camelCase, so the JSON must send exactly "isPersian". A
     * snake_case is_persian key would be ignored and leave the field null.
     */
    @Expose
    @SerializedName("isPersian")
    private String isPersian;
    /**
     * The field defaults to "0", so a response without total_view still yields a count string. The
     * default is applied only at construction, so under Gson's default handling an explicit JSON
     * null replaces it with null.
     */
    @Expose
    @SerializedName("total_view")
    private String total_view = "0";

    public String getDescription() {
        return description;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getIsTvseries() {
        return isTvseries;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getRelease() {
        return release;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getSlug() {
        return slug;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public String getVideosId() {
        return videosId;
    }

    public String getimdbrating() {
        return imdbrating;
    }

    public String getisPersian() {
        return isPersian;
    }

    public String gettotal_view() {
        return total_view;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public void setIsTvseries(String isTvseries) {
        this.isTvseries = isTvseries;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
    }

    public void setVideosId(String videosId) {
        this.videosId = videosId;
    }

    public void setimdbrating(String imdbrating) {
        this.imdbrating = imdbrating;
    }

    public void setisPersian(String isPersian) {
        this.isPersian = isPersian;
    }

    /**
     * settotal_view accepts any String, null included, so the "0" default is no longer guaranteed
     * once it has been called.
     */
    public void settotal_view(String total_view) {
        this.total_view = total_view;
    }
}
