/*
 * Drives a navigation menu in one of two looks, chosen by layoutStyle. "grid" inflates
 * card_nav_view and styles a CardView, while any other value inflates card_nav_view_2 and styles a
 * background layout plus an icon tint. Each bound item shows its title and an icon found by
 * drawable name. Taps go to the listener set with setOnNavigationClickListener, along with the
 * position and the holder. Item 0 is drawn as selected on bind and its holder is kept in
 * selectedHolder, which highlightItem later restyles. layoutStyle must not be null, because holder
 * creation, binding and highlighting all call equals on it.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.telbevia.app.R;
import org.telbevia.app.models.NavigationModel;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder> {
    private List<NavigationModel> items = new ArrayList<>();
    private Context context;
    private String layoutStyle;
    /**
     * Optional, and taps are dropped while it is null.
     */
    private NavigationAdapter.OnNavigationClickListener clickListener;
    /**
     * The holder last bound at position 0. It stays null until that item has been bound.
     */
    NavigationAdapter.NavigationViewHolder selectedHolder;

    public NavigationAdapter(Context context, List<NavigationModel> items, String layoutStyle) {
        this.items = items;
        this.context = context;
        this.layoutStyle = layoutStyle;
    }

/**
 * Looks up only the views the chosen style has. cardView is set only in grid mode, and itemLayout
 * and selectedLayout only in list mode, so the other fields stay null. It is an inner class
 * because it reads the adapter's layoutStyle.
 */
public class NavigationViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public ImageView iconView;
    public CardView cardView;
    public LinearLayout itemLayout;
    public LinearLayout selectedLayout;

    public NavigationViewHolder(View v) {
        super(v);
        iconView = v.findViewById(R.id.image);
        titleView = v.findViewById(R.id.name);
        if (layoutStyle.equals("grid")) {
            cardView = v.findViewById(R.id.card_view_home);
        } else {
            itemLayout = v.findViewById(R.id.item_layout);
            selectedLayout = v.findViewById(R.id.selected_layout);
        }
    }
}

    // Resolves a drawable resource id from its name.
    public static int getDrawableId(Context context, String name) {
        // The lookup is by a type/name string in this app's package, so the name "ic_home"
        // searches "drawable/ic_home". getIdentifier returns 0 when no such drawable exists.
        return context.getResources().getIdentifier("drawable/" + name, null, context.getPackageName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (layoutStyle.equals("grid")) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_nav_view, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_nav_view_2, parent, false);
        }
        return new NavigationViewHolder(v);
    }

    public void setOnNavigationClickListener(NavigationAdapter.OnNavigationClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface OnNavigationClickListener {
        void onItemClick(View view, NavigationModel item, int position, NavigationViewHolder holder);
    }

    /**
     * For any index other than 0, restyles selectedHolder first, then restyles the given holder if
     * it is not null. color is a color resource id, read through getResources().getColor. Grid
     * mode uses it as the card background with grey_60 text. List mode ignores it and uses a clear
     * background with default_text for the title and icon tint. With a non-zero index,
     * selectedHolder must already be set, or this throws.
     */
    public void highlightItem(NavigationAdapter.NavigationViewHolder holder, int index, int color) {
        if (index != 0) {
            if (layoutStyle.equals("grid")) {
                selectedHolder.cardView.setCardBackgroundColor(context.getResources().getColor(color));
                selectedHolder.titleView.setTextColor(context.getResources().getColor(R.color.grey_60));
            } else {
                selectedHolder.selectedLayout.setBackgroundColor(context.getResources().getColor(R.color.nocolor));
                selectedHolder.titleView.setTextColor(context.getResources().getColor(R.color.default_text));
                selectedHolder.iconView.setColorFilter(context.getResources().getColor(R.color.default_text));
            }
        }

        if (holder != null) {
            if (layoutStyle.equals("grid")) {
                holder.cardView.setCardBackgroundColor(context.getResources().getColor(color));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.grey_60));
            } else {
                holder.selectedLayout.setBackgroundColor(context.getResources().getColor(R.color.nocolor));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.default_text));
                holder.iconView.setColorFilter(context.getResources().getColor(R.color.default_text));
            }
        }
    }

    @Override
    public void onBindViewHolder(final NavigationViewHolder holder, final int position) {
        final NavigationModel model = items.get(position);
        // Item 0 is drawn as selected when bound and becomes selectedHolder; in list mode other
        // items are drawn unselected.
        if (position == 0) {
            selectedHolder = holder;
            if (layoutStyle.equals("grid")) {
                holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.selectedLayout.setBackground(context.getResources().getDrawable(R.drawable.round_grey_transparent));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
                holder.iconView.setColorFilter(context.getResources().getColor(R.color.white));
            }
        } else if (!layoutStyle.equals("grid")) {
            // A reused holder of item 0 drops the selected look, as the layout draws other items.
            holder.selectedLayout.setBackgroundColor(context.getResources().getColor(R.color.nocolor));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.default_text));
            holder.iconView.clearColorFilter();
        }
        holder.titleView.setText(model.getTitle());
        // The icon is looked up again through getDrawableId on every bind.
        holder.iconView.setImageResource(getDrawableId(context, model.getImg()));
        if (layoutStyle.equals("grid")) {
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the item read from the list at the position captured when
                    // this holder was bound, plus the holder itself, which highlightItem also
                    // accepts.
                    if (clickListener != null) {
                        clickListener.onItemClick(v, items.get(position), position, holder);
                    }
                }
            });
        } else {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, items.get(position), position, holder);
                    }
                }
            });
        }
    }
}
