/*
 * Read-only genre entry that Gson fills from its JSON keys through @SerializedName; there are no
 * setters, and each of the five values stays the string the server sends.
 */
package ir.caltatro.korean.models.home_content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllGenre {
    @Expose
    @SerializedName("genre_id")
    private String genreId;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * The slug is kept next to the numeric-looking id and the name, exactly as sent.
     */
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    public String getGenreId() {
        return genreId;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
