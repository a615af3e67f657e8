// Stand-in for the payment gateway's request (the ZarinPal purchase SDK is not served here).
package payment;

public class PaymentRequest {

    String merchantId;
    long amount;
    String description;
    String callbackUrl;

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
