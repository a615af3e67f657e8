/*
 * Holds the payment settings from the configuration reply: the currency and its symbol, two
 * exchange rates, the PayPal client id, the Razorpay key id and key secret, and the title and
 * instructions for offline payment. Every value is a string, the rates included, so any numeric
 * use must parse it first.
 */
package org.telbevia.app.network.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentConfig {
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("currency_symbol")
    @Expose
    private String currencySymbol;
    @SerializedName("exchange_rate")
    @Expose
    private String exchangeRate;
    @SerializedName("paypal_client_id")
    @Expose
    private String paypalClientId;
    @SerializedName("razorpay_key_id")
    @Expose
    private String razorpayKeyId;
    @SerializedName("razorpay_key_secret")
    @Expose
    private String razorpayKeySecret;
    /**
     * This rate is kept apart from exchangeRate and filled from its own key.
     */
    @SerializedName("razorpay_exchange_rate")
    @Expose
    private String razorpayExchangeRate;
    @SerializedName("offline_payment_title")
    @Expose
    private String offlinePaymentTitle;
    @SerializedName("offline_payment_instruction")
    @Expose
    private String offlinePaymentInstruction;

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public String getPaypalClientId() {
        return paypalClientId;
    }

    public String getRazorpayKeyId() {
        return razorpayKeyId;
    }

    public String getRazorpayKeySecret() {
        return razorpayKeySecret;
    }

    public String getRazorpayExchangeRate() {
        return razorpayExchangeRate;
    }

    public String getOfflinePaymentTitle() {
        return offlinePaymentTitle;
    }

    public String getOfflinePaymentInstruction() {
        return offlinePaymentInstruction;
    }
}
