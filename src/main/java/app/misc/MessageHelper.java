/*
 * Wraps a Context so callers can show text without passing one each time.
 */
package app.misc;

import android.content.Context;
import android.widget.Toast;

/** Shows the app's short messages to the user as toasts. */
public class MessageHelper {
    private final Context context;

    public MessageHelper(Context context) {
        this.context = context;
    }

    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * showSuccess and showError look the same as showMessage: one short toast each, with no
     * difference in style.
     */
    public void showSuccess(String message) {
        showMessage(message);
    }

    public void showError(String message) {
        showMessage(message);
    }
}
