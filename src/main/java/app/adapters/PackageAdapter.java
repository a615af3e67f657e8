/*
 * Lists subscription packages as rows showing the name, the price and the currency passed to the
 * constructor, and reports the tapped row's Package to an OnPackageClickListener. The click
 * listener is attached once per holder and looks up the package at tap time through
 * getAdapterPosition, so it follows the row's current place in the list.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.telbevia.app.R;
import org.telbevia.app.network.model.Package;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder> {
    private List<Package> packages;
    private String currency;
    private Context context;
    /**
     * Set through setOnPackageClickListener, and taps are ignored while it is null.
     */
    private OnPackageClickListener clickListener;

    public PackageAdapter(Context context, List<Package> packages, String currency) {
        this.context = context;
        this.packages = packages;
        this.currency = currency;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    public class PackageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView nameView;

        public PackageViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.linear_layout);
            nameView = itemView.findViewById(R.id.package_tv);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPackageClick(packages.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public interface OnPackageClickListener {
        void onPackageClick(Package item);
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        Package item = packages.get(position);
        if (item != null) {
            // For example, name "Gold", price 10 and currency "USD" read "Gold - 10 USD". A null
            // entry leaves the row's earlier text in place.
            holder.nameView.setText(item.getName() + " - " + item.getPrice() + " " + currency);
        }
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_package_item_2, parent, false);
        return new PackageViewHolder(view);
    }

    public void setOnPackageClickListener(OnPackageClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
