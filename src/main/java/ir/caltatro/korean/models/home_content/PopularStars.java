package ir.caltatro.korean.models.home_content;

import r9.a_2;
import r9.c_2;

public class PopularStars {
    /**
     * The field is startId while the key is "star_id"; the accessors keep the startId spelling, so
     * rename all three together or none.
     */
    @a_2
    @c_2("star_id")
    private String startId;
    @a_2
    @c_2("star_name")
    private String starName;
    @a_2
    @c_2("image_url")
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
