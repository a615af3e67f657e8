/*
 * Shows past subscriptions as read-only rows: a running serial number, the plan title, the payment
 * time, the start date and the expiry date, each taken as text from an InactiveSubscription. No
 * click handling is attached. The constructor takes the list before the context, unlike the other
 * adapters here.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.telbevia.app.R;
import org.telbevia.app.network.model.InactiveSubscription;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder> {
    private List<InactiveSubscription> subscriptions;
    private Context context;

    public SubscriptionAdapter(List<InactiveSubscription> subscriptions, Context context) {
        this.subscriptions = subscriptions;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }

    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        TextView serialNoView;
        TextView planView;
        TextView purchaseDateView;
        TextView fromView;
        TextView toView;

        public SubscriptionViewHolder(View itemView) {
            super(itemView);
            serialNoView = itemView.findViewById(R.id.serial_no_tv);
            planView = itemView.findViewById(R.id.plan_tv);
            purchaseDateView = itemView.findViewById(R.id.purchase_date_tv);
            fromView = itemView.findViewById(R.id.from_tv);
            toView = itemView.findViewById(R.id.to_tv);
        }
    }

    @Override
    public void onBindViewHolder(SubscriptionViewHolder holder, int position) {
        InactiveSubscription subscription = subscriptions.get(position);
        // A null entry is skipped, so a recycled row keeps the previous subscription's values.
        if (subscription != null) {
            // The serial is position + 1, added as numbers before the empty string turns it into
            // text, so position 0 shows "1" and position 9 shows "10".
            holder.serialNoView.setText(position + 1 + "");
            holder.planView.setText(subscription.getPlanTitle());
            holder.purchaseDateView.setText(subscription.getPaymentTimestamp());
            holder.fromView.setText(subscription.getStartDate());
            holder.toView.setText(subscription.getExpireDate());
        }
    }

    @Override
    public SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.subscription_layout, parent, false);
        return new SubscriptionViewHolder(view);
    }
}
