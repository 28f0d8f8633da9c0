/*
 * Holds one related title as Gson parses it from a JSON object, with each key named in
 * @SerializedName mapped onto a String field. Gson fills the fields by reflection, and the getters
 * and setters only read and replace them, with no checks or conversion. A key missing from the
 * JSON leaves its field null.
 */
package ir.caltatro.korean.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RelatedMovie {

    @Expose
    @SerializedName("videos_id")
    private String videosId;
    /**
     * Flags and numbers are kept as Strings. Gson's String adapter stores a JSON number or boolean
     * as its text, so 1 becomes "1" and true becomes "true", and callers compare against strings.
     */
    @Expose
    @SerializedName("is_paid")
    private String isPaid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("poster_url")
    private String posterUrl;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("release")
    private String release;
    @Expose
    @SerializedName("genre")
    private String genre;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("runtime")
    private String runtime;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @Expose
    @SerializedName("video_quality")
    private String videoQuality;
    /**
     * The rating is text as well; Double.parseDouble on it throws NumberFormatException if the
     * value is empty or not numeric.
     */
    @Expose
    @SerializedName("imdb_rating")
    private String imdbrating;
    @Expose
    @SerializedName("isPersian")
    private String isPersian;


        public String getVideosId() {
            return videosId;
        }

        public String getIsPaid() {
            return isPaid;
        }

        public String getTitle() {
            return title;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getRelease() {
            return release;
        }

        public String getGenre() {
            return genre;
        }

        public String getCountry() {
        return country;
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

        public String getVideoQuality() {
            return videoQuality;
        }

        public String getimdbrating() {
            return imdbrating;
        }
        public String getisPersian() {
            return isPersian;
        }

    /**
     * Setters store whatever they are given, so a value set here need not follow the format Gson
     * would have read from the server.
     */
    public void setVideosId(String videosId) {
        this.videosId = videosId;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public void setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
    }

    public void setimdbrating(String imdbrating) {
        this.imdbrating = imdbrating;
    }

    public void setisPersian(String isPersian) {
        this.isPersian = isPersian;
    }

}
