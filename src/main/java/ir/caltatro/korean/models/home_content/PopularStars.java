/*
 * Represents one star entry read by Gson from three JSON keys, star_id, star_name and image_url,
 * all kept as Strings with plain accessors.
 */
package ir.caltatro.korean.models.home_content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PopularStars {
    /**
     * The field is spelled startId while its key is star_id. Only the SerializedName value governs
     * the mapping.
     */
    @Expose
    @SerializedName("star_id")
    private String startId;
    @Expose
    @SerializedName("star_name")
    private String starName;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStarName() {
        return starName;
    }

    public String getStartId() {
        return startId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

}
