/*
 * Gson maps each key of a subscription object to one String field, and the getters return the
 * values as read, with no parsing; a key the object lacks leaves its field null.
 */
package ir.caltatro.korean.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subscription of a user, an element of both lists of SubscriptionHistory.
 */
public class Subscription {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("plan_title")
    private String planTitle;
    /**
     * Dates stay text; a caller that compares them must parse them itself.
     */
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("expire_date")
    private String expireDate;
    @Expose
    @SerializedName("status")
    private String status;

    public String getId() {
        return id;
    }

    public String getPlanTitle() {
        return planTitle;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getStatus() {
        return status;
    }
}
