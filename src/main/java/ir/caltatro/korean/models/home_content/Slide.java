package ir.caltatro.korean.models.home_content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One slide of the home slider, or one notification: its action type names what a tap opens, with
 * the id or URL it needs.
 */
public class Slide {
    /**
     * action_type picks what a tap opens, and action_id or action_url carries its target. Gson
     * leaves a key the reply omits as null, so every getter here may return null.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image_link")
    private String imageLink;
    @Expose
    @SerializedName("action_type")
    private String actionType;
    @Expose
    @SerializedName("action_id")
    private String actionId;
    @Expose
    @SerializedName("action_url")
    private String actionUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
