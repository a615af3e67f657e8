/*
 * Holds one past subscription entry: the plan title, payment timestamp, start date and expiry
 * date. Each value stays the raw string from the JSON, so any date parsing or formatting is left
 * to the caller.
 */
package org.telbevia.app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InactiveSubscription {
    @SerializedName("plan_title")
    @Expose
    private String planTitle;
    @SerializedName("payment_timestamp")
    @Expose
    private String paymentTimestamp;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("expire_date")
    @Expose
    private String expireDate;

    public String getPlanTitle() {
        return planTitle;
    }

    public String getPaymentTimestamp() {
        return paymentTimestamp;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
