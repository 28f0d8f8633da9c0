/*
 * Gson fills both lists from the reply, and each getter returns the stored list itself rather than
 * a copy, so a change through it changes this object.
 */
package ir.caltatro.korean.network.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's subscriptions, split into the ones still running and the past ones.
 */
public class SubscriptionHistory {
    /**
     * The empty-list initializers survive a missing key, since Gson builds the object through its
     * no-argument constructor; an explicit JSON null still sets the field to null.
     */
    @Expose
    @SerializedName("active_subscription")
    private List<Subscription> activeSubscription = new ArrayList<>();
    @Expose
    @SerializedName("inactive_subscription")
    private List<Subscription> inactiveSubscription = new ArrayList<>();

    public List<Subscription> getActiveSubscription() {
        return activeSubscription;
    }

    public List<Subscription> getInactiveSubscription() {
        return inactiveSubscription;
    }
}
