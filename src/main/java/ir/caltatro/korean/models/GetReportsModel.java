package ir.caltatro.korean.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One problem report of the user, as the reports list shows it: the reported title, the date,
 * the request text, the support reply and the status ("pending", "resolved" or another).
 */
public class GetReportsModel {
    /**
     * Read-only, filled by Gson from the keys named below. A key missing from the reply leaves its
     * getter returning null.
     */
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("admin_reply")
    private String admin_reply;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Compared as text. Anything other than "pending" or "resolved" falls to the other case.
     */
    @Expose
    @SerializedName("status")
    private String status;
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

    public String getadmin_reply() {
        return admin_reply;
    }

    public String getmessage() {
        return message;
    }

    public String getstatus() {
        return status;
    }

    public String getvideo_type() {
        return video_type;
    }

    public String getvideo_id() {
        return video_id;
    }
}
