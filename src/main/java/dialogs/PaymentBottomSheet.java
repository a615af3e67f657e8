/*
 * Bottom sheet with two payment buttons. A tap on either reports its fixed method string to the
 * host activity and closes the sheet.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.telbevia.app.R;

/** Lets the user pick how to pay; the host activity hears the choice. */
public class PaymentBottomSheet extends BottomSheetDialogFragment {

    public interface PaymentMethodListener {
        void onPaymentMethodSelected(String method);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_bottom_sheet, container, false);
        choose(view, R.id.razorpay_btn, "razorpay");
        choose(view, R.id.offline_btn, "offline_pay");
        return view;
    }

    private void choose(View view, int buttonId, final String method) {
        // The host activity must implement PaymentMethodListener, or the cast throws
        // ClassCastException on the first tap.
        view.findViewById(buttonId).setOnClickListener(v -> {
            ((PaymentMethodListener) getActivity()).onPaymentMethodSelected(method);
            // Dismissed after the listener returns, so the callback runs while the sheet is still
            // attached.
            dismiss();
        });
    }
}
