/*
 * Carries one genre entry together with its videos. Gson maps six String keys and the nested
 * "videos" array, and builds each array element as a Video through that class's own key mappings.
 * The accessors only pass values through.
 */
package ir.caltatro.korean.models.home_content;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeaturesGenreAndMovie {

    @Expose
    @SerializedName("genre_id")
    private String genreId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image_url")
    private String image_url;
    /**
     * The field starts as null, and Gson leaves it null when the key is missing, so callers of
     * getVideos must check for null before iterating. The getter returns this same list object, so
     * changes made through it show in this instance.
     */
    @Expose
    @SerializedName("videos")
    private List<Video> videos = null;

    public String getDescription() {
        return description;
    }

    public String getGenreId() {
        return genreId;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getUrl() {
        return url;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public String getimage_url() {
        return image_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public void setimage_url(String image_url) {
        this.image_url = image_url;
    }
}
