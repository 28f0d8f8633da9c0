/*
 * Gson reads a category's id and display name from the tv_category entries of the configuration;
 * both stay strings, and a missing key leaves its field null.
 */
package ir.caltatro.korean.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One live TV category of the server's configuration.
 */
public class TvCategory {
    @Expose
    @SerializedName("live_tv_category_id")
    private String liveTvCategoryId;
    @Expose
    @SerializedName("live_tv_category")
    private String liveTvCategory;

    public String getLiveTvCategoryId() {
        return liveTvCategoryId;
    }

    public String getLiveTvCategory() {
        return liveTvCategory;
    }
}
