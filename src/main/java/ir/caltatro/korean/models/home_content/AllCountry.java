/*
 * Read-only country entry that Gson fills from the country_id, name and image_url keys; there are
 * no setters, and every value is a string as sent.
 */
package ir.caltatro.korean.models.home_content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllCountry {
    @Expose
    @SerializedName("country_id")
    private String countryId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    public String getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
