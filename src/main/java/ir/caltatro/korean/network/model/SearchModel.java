/*
 * Gson fills movie from the reply's movie key; a reply without that key leaves it, and so
 * getMovie, null.
 */
package ir.caltatro.korean.network.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of search results.
 */
public class SearchModel {
    @Expose
    @SerializedName("movie")
    private List<CommonModel> movie;

    public List<CommonModel> getMovie() {
        return movie;
    }
}
