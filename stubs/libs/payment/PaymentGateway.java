// Stand-in for the payment gateway of the ZarinPal purchase SDK (not served here). There is no
// billing service behind it, so it answers unpaid: a payment request is refused and a verification
// reports not paid. Only a test's own call to setPaidForTesting(true) makes it accept and confirm.
package payment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class PaymentGateway {

    private static boolean paidForTesting;
    private static int lastId;
    /** Accepted requests by the authority handed out for them. */
    private static final Map<String, PaymentRequest> pending = new HashMap<>();

    public static PaymentGateway getInstance(Context context) {
        return new PaymentGateway();
    }

    public static PaymentRequest createRequest() {
        return new PaymentRequest();
    }

    /** For tests only. */
    public static void setPaidForTesting(boolean paid) {
        paidForTesting = paid;
    }

    /**
     * Refused (code -1) unless set paid; then accepted (code 100) with an intent that views the
     * request's callback URL carrying the authority and status OK.
     */
    public void requestPayment(PaymentRequest request, PaymentCallback callback) {
        if (!paidForTesting) {
            callback.onPaymentResult(-1, "NOK", null, null);
            return;
        }
        String authority = String.valueOf(++lastId);
        pending.put(authority, request);
        Uri uri = Uri.parse(request.callbackUrl).buildUpon()
                .appendQueryParameter("Authority", authority).appendQueryParameter("Status", "OK").build();
        callback.onPaymentResult(100, "OK", uri, new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Answers only for a payment callback URI (one with an authority): paid, with a reference id,
     * when it carries status OK for a request this gateway accepted; not paid otherwise.
     */
    public void verifyPayment(Uri uri, PaymentVerifyCallback callback) {
        if (uri == null || uri.getQueryParameter("Authority") == null) return;
        PaymentRequest request = pending.remove(uri.getQueryParameter("Authority"));
        boolean paid = paidForTesting && request != null && "OK".equals(uri.getQueryParameter("Status"));
        callback.onVerifyResult(paid, paid ? "REF" + uri.getQueryParameter("Authority") : null, request);
    }
}
