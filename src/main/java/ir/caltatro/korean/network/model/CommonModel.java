/*
 * Maps one search result entry. Gson fills the seven fields from their keys, and the getters
 * return them unchanged.
 */
package ir.caltatro.korean.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One title of the search results.
 */
public class CommonModel {
    @Expose
    @SerializedName("videos_id")
    private String videosId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("imdb_rating")
    private String imdb;
    @Expose
    @SerializedName("release")
    private String release;
    @Expose
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @Expose
    @SerializedName("isPersian")
    private String isPersian;
    /**
     * A flag held as text, and null when the key is absent. Comparing against a string literal
     * first avoids a NullPointerException.
     */
    @Expose
    @SerializedName("is_tvseries")
    private String isTvseries;

    public String getVideosId() {
        return videosId;
    }

    public String getTitle() {
        return title;
    }

    public String getimdb() {
        return imdb;
    }

    public String getRelease() {
        return release;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getisPersian() {
        return isPersian;
    }

    public String getIsTvseries() {
        return isTvseries;
    }
}
