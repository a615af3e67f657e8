// Stand-in for the payment gateway's verification callback (the ZarinPal purchase SDK is not served here).
package payment;

public interface PaymentVerifyCallback {
    void onVerifyResult(boolean paid, String refId, PaymentRequest request);
}
