/*
 * Maps the whole getSingleDetails reply into one object. Gson fills the flat fields directly and
 * turns each nested array into a list of the matching model: Genre, Country, Cast, Video, Season
 * or RelatedMovie. Both related lists use the RelatedMovie type, so related movies and related
 * series parse alike. The getters return the fields as they are, with no defaults applied.
 */
package ir.caltatro.korean.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One title as the details screen loads it: its texts, images and payment state, its genres,
 * countries, cast and related titles, and the video files of a movie or the seasons of a series.
 * The flags and numbers are strings; is_paid is the payment type ("0" free ... "4").
 */
public class SingleDetails {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("release")
    private String release;
    @Expose
    @SerializedName("runtime")
    private String runtime;
    @Expose
    @SerializedName("imdb_rating")
    private String imdbrating;
    @Expose
    @SerializedName("age")
    private String age;
    @Expose
    @SerializedName("is_paid")
    private String isPaid;
    /**
     * Held as text like every number here. A caller that needs arithmetic must parse it itself and
     * handle a null or non-numeric value.
     */
    @Expose
    @SerializedName("tmn_price")
    private String tmn_price;
    @Expose
    @SerializedName("user_bought")
    private String user_bought;
    @Expose
    @SerializedName("total_view")
    private String total_view;
    @Expose
    @SerializedName("intertet_is_free")
    private String intertet_is_free;
    @Expose
    @SerializedName("enable_download")
    private String enableDownload;
    @Expose
    @SerializedName("poster_url")
    private String posterUrl;
    @Expose
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @Expose
    @SerializedName("trailer_url")
    private String trailerUrl;
    @Expose
    @SerializedName("genre")
    private List<Genre> genre;
    @Expose
    @SerializedName("country")
    private List<Country> country;
    @Expose
    @SerializedName("cast")
    private List<Cast> cast;
    /**
     * With no import for Video, this resolves to the Video class in this same package, not the
     * home_content Video that the list APIs return.
     */
    @Expose
    @SerializedName("videos")
    private List<Video> videos;
    /**
     * Gson leaves a list null when its key is absent from the reply, so callers should check both
     * videos and season for null before use.
     */
    @Expose
    @SerializedName("season")
    private List<Season> season;
    @Expose
    @SerializedName("related_movie")
    private List<RelatedMovie> relatedMovie;
    /**
     * Uses the same RelatedMovie type as relatedMovie, so code that handles one list can also
     * handle the other.
     */
    @Expose
    @SerializedName("related_tvseries")
    private List<RelatedMovie> relatedTvseries;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getRelease() {
        return release;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getimdbrating() {
        return imdbrating;
    }

    public String getage() {
        return age;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String gettmn_price() {
        return tmn_price;
    }

    public String getuser_bought() {
        return user_bought;
    }

    public String gettotal_view() {
        return total_view;
    }

    public String getintertet_is_free() {
        return intertet_is_free;
    }

    public String getEnableDownload() {
        return enableDownload;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public List<Genre> getGenre() {
        return genre;
    }

    public List<Country> getCountry() {
        return country;
    }

    public List<Cast> getCast() {
        return cast;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public List<Season> getSeason() {
        return season;
    }

    public List<RelatedMovie> getRelatedMovie() {
        return relatedMovie;
    }

    public List<RelatedMovie> getRelatedTvseries() {
        return relatedTvseries;
    }
}
