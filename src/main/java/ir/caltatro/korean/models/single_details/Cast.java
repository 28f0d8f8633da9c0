/*
 * Holds one cast member as the title's JSON gives it. Gson fills each field from the key named in
 * its @SerializedName, and the class has getters only, with no setters.
 */
package ir.caltatro.korean.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A star of a title.
 */
public class Cast {
    @Expose
    @SerializedName("star_id")
    private String starId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    public String getStarId() {
        return starId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
