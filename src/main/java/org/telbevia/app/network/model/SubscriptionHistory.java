/*
 * Splits the subscription history into two lists. The active_subscription entries decode into the
 * field-less ActiveSubscription, and the inactive_subscription entries carry plan and date
 * details. Either list is null when its key is absent.
 */
package org.telbevia.app.network.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionHistory {
    @SerializedName("active_subscription")
    @Expose
    private List<ActiveSubscription> activeSubscription;
    @SerializedName("inactive_subscription")
    @Expose
    private List<InactiveSubscription> inactiveSubscription;

    public List<ActiveSubscription> getActiveSubscription() {
        return activeSubscription;
    }

    public List<InactiveSubscription> getInactiveSubscription() {
        return inactiveSubscription;
    }
}
