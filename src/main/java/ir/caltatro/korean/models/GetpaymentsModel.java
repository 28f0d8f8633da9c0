package ir.caltatro.korean.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One single-title purchase of the user: the title, the date, and the title's type and id.
 */
public class GetpaymentsModel {
    /**
     * No setters: values come only from Gson's parsing, and a key missing from the reply leaves
     * its getter returning null.
     */
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("video_type")
    private String video_type;
    @Expose
    @SerializedName("video_id")
    private String video_id;

    public String getname() {
        return name;
    }

    public String getdate() {
        return date;
    }

    public String getvideo_type() {
        return video_type;
    }

    public String getvideo_id() {
        return video_id;
    }
}
