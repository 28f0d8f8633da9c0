package ir.caltatro.korean.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subscription plan the server offers: its name and price.
 */
public class Package {
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * price is a string. Parse it before any arithmetic.
     */
    @Expose
    @SerializedName("price")
    private String price;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
