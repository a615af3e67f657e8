/*
 * Lists live TV channels as poster cards in a RecyclerView; tapping a card opens DetailsActivity
 * for that channel with a custom transition. Rows fade in the first time their position is bound,
 * tracked through lastPosition in animateItem. getItemCount and each bind read the caller's list
 * directly.
 */
package app.adapters;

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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.telbevia.app.DetailsActivity;
import org.telbevia.app.R;
import org.telbevia.app.network.model.Channel;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {
    private Context context;
    private List<Channel> channels;
    /**
     * Highest position already faded in; starting at -1 makes position 0 animate.
     */
    private int lastPosition = -1;
    private boolean animateItems = true;
    private int spanCount = 2;

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        CardView parentCard;
        ImageView image;
        TextView nameText;

        public ChannelViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.name);
            this.image = view.findViewById(R.id.image);
            this.parentCard = view.findViewById(R.id.lyt_parent);
        }
    }

    public ChannelAdapter(Context context, List<Channel> list) {
        this.context = context;
        this.channels = list;
    }

    /**
     * Fades a row only when its position exceeds every earlier animated one. After rows 0 to 3,
     * lastPosition is 3, so binding 2 again does nothing, while binding 4 fades it and sets
     * lastPosition to 4.
     */
    private void animateItem(View view, int i) {
        if (i > this.lastPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.fade));
            this.lastPosition = i;
        }
    }

    @Override
    public int getItemCount() {
        return this.channels.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Clears animateItems on any scroll-state change; every attach adds another listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                ChannelAdapter.this.animateItems = false;
                super.onScrollStateChanged(recyclerView, i);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder channelViewHolder, int i) {
        final Channel channel = this.channels.get(i);
        // A null channel gets no name, no poster and no click handler.
        if (channel != null) {
            channelViewHolder.nameText.setText(channel.getTvName());
            Picasso.get().load(channel.getPosterUrl()).placeholder(R.drawable.poster_placeholder).into(channelViewHolder.image);
            channelViewHolder.parentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extras mark the target as type "tv" under vType and carry the channel's
                    // live TV id under id.
                    Intent intent = new Intent(ChannelAdapter.this.context, DetailsActivity.class);
                    intent.putExtra("vType", "tv");
                    intent.putExtra("id", channel.getLiveTvId());
                    // Uses slide_in_left and slide_out_right as the transition. No NEW_TASK flag
                    // is set, so the context is expected to be an Activity.
                    Bundle bundle = ActivityOptions.makeCustomAnimation(ChannelAdapter.this.context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    ChannelAdapter.this.context.startActivity(intent, bundle);
                }
            });
        }
        // Runs even for a null channel, so that position still counts toward lastPosition.
        animateItem(channelViewHolder.itemView, i);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passes the parent with attachToRoot false, so the card's layout params come from the
        // RecyclerView while the RecyclerView itself attaches the row.
        return new ChannelViewHolder(LayoutInflater.from(this.context).inflate(R.layout.card_live_tv_home, viewGroup, false));
    }
}
