/*
 * Shows live TV items from CommonModels as cards, loads each image with Picasso, and fades a card
 * in the first time its position is reached. Tapping a card goes through a login check. When the
 * app requires login and the user is not logged in, LoginActivity opens, and otherwise openDetails
 * starts DetailsActivity for that item. The item list is kept by reference from the constructor.
 */
package app.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.telbevia.app.DetailsActivity;
import org.telbevia.app.LoginActivity;
import org.telbevia.app.R;
import org.telbevia.app.models.CommonModels;
import app.misc.SubscriptionUtils;

public class LiveTvAdapter extends RecyclerView.Adapter<LiveTvAdapter.LiveTvViewHolder> {
    private List<CommonModels> items = new ArrayList<>();
    private Context context;
    /**
     * Highest position animated so far. It starts at -1 so that position 0 animates on its first
     * bind.
     */
    private int lastPosition = -1;
    private boolean firstLoad = true;
    private int spanCount = 2;

    public LiveTvAdapter(Context context, List<CommonModels> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Only positions above lastPosition fade in, and each one raises the mark, so scrolling back
     * up shows no animation. For example, binds of 0, 1 and 2 each animate, but a later rebind of
     * 1 does not, because 1 is not above 2.
     */
    private void runEnterAnimation(View v, int position) {
        if (position > this.lastPosition) {
            v.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.fade));
            this.lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LiveTvViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView imageView;
        public View parentLayout;

        public LiveTvViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.image);
            nameView = v.findViewById(R.id.name);
            parentLayout = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                firstLoad = false;
                super.onScrollStateChanged(view, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final LiveTvViewHolder holder, int position) {
        final CommonModels model = items.get(position);
        holder.nameView.setText(model.getTitle());
        Picasso.get().load(model.getImageUrl()).into(holder.imageView);

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is demanded only when SubscriptionUtils reports it as mandatory.
                // LoginActivity starts with no custom animation, and nothing here opens the
                // details afterwards, so the user has to tap the card again.
                if (SubscriptionUtils.isMandatoryLogin(context)) {
                    if (SubscriptionUtils.isLoggedIn(context)) {
                        openDetails(model);
                    } else {
                        context.startActivity(new Intent(context,LoginActivity.class));
                    }
                } else {
                    openDetails(model);
                }
            }
        });

        runEnterAnimation(holder.itemView, position);
    }

    /**
     * Puts the item's video type under "vType" and its id under "id", then opens with a
     * slide-in-left, slide-out-right animation. The cast requires the adapter's context to be an
     * Activity.
     */
    private void openDetails(CommonModels model) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("vType", model.getVideoType());
        intent.putExtra("id", model.getId());
        Bundle bundle = ActivityOptions.makeCustomAnimation(((Activity) context), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
        context.startActivity(intent, bundle);
    }

    @Override
    public LiveTvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_live_tv, parent, false);
        return new LiveTvViewHolder(v);
    }
}
