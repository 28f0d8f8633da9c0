package ir.caltatro.korean.models.home_content;

import r9.a_2;
import r9.c_2;

/**
 * Same fields and keys as LatestMovie, but a separate type; a change here does not carry over to
 * that class.
 */
public class LatestTvseries {
    @a_2
    @c_2("videos_id")
    private String videosId;
    @a_2
    @c_2("title")
    private String title;
    @a_2
    @c_2("slug")
    private String slug;
    @a_2
    @c_2("description")
    private String description;
    /**
     * runtime, release, imdb_rating and is_paid stay Strings, so callers must parse them and
     * handle text that is not a number or flag.
     */
    @a_2
    @c_2("runtime")
    private String runtime;
    @a_2
    @c_2("release")
    private String release;
    @a_2
    @c_2("poster_url")
    private String posterUrl;
    @a_2
    @c_2("thumbnail_url")
    private String thumbnailUrl;
    @a_2
    @c_2("imdb_rating")
    private String imdbrating;
    @a_2
    @c_2("video_quality")
    private String videoQuality;
    @a_2
    @c_2("is_paid")
    private String isPaid;

    public String getDescription() {
        return description;
    }

    public String getIsPaid() {
        return isPaid;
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
    /**
     * Lowercase accessor name; renaming it breaks callers that use this spelling.
     */
    public String getimdbrating() {
        return imdbrating;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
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
        this.imdbrating = imdbrating ;
    }
}
