package ir.caltatro.korean.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A country of a title (also the country list of the configuration).
 */
public class Country {
    @Expose
    @SerializedName("country_id")
    private String countryId;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * url is parsed but has no getter, so only countryId and name can be read.
     */
    @Expose
    @SerializedName("url")
    private String url;

    public String getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }
}
