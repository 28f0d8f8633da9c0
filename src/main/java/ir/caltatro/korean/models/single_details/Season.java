/*
 * Maps one season: Gson fills seasonsId, seasonsName and the nested episodes array, parsing each
 * entry as an Episode. seasonsId is read from the JSON, but no getter exposes it.
 */
package ir.caltatro.korean.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One season of a series with its episodes.
 */
public class Season {
    @Expose
    @SerializedName("seasons_id")
    private String seasonsId;
    @Expose
    @SerializedName("seasons_name")
    private String seasonsName;
    @Expose
    @SerializedName("episodes")
    private List<Episode> episodes;

    public String getSeasonsName() {
        return seasonsName;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }
}
