// Stand-in for the payment gateway's request callback (the ZarinPal purchase SDK is not served here).
package payment;

import android.content.Intent;
import android.net.Uri;

/** code 100: the request is accepted and intent opens the payment; any other code: refused. */
public interface PaymentCallback {
    void onPaymentResult(int code, String status, Uri uri, Intent intent);
}
