/*
 * Shows live TV channels as cards with a name and a poster loaded by Picasso, fading each card in
 * the first time its position is bound. Tapping a card opens DetailsActivity with vType "tv" and
 * the channel's live TV id. The click listener is attached once when the holder is created and
 * reads the channel at tap time, so it matches whatever the holder shows at that moment.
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

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.telbevia.app.DetailsActivity;
import org.telbevia.app.R;
import org.telbevia.app.network.model.Channel;

public class TvHomeAdapter extends RecyclerView.Adapter<TvHomeAdapter.TvHomeViewHolder> {
    private List<Channel> tvModels;
    private Context context;
    /**
     * Highest position animated so far. It starts at -1 so that position 0 animates.
     */
    private int lastPosition = -1;
    private boolean firstLoad = true;
    private int spanCount = 2;

    public TvHomeAdapter(Context context, List<Channel> tvModels) {
        this.context = context;
        this.tvModels = tvModels;
    }

    /**
     * Positions at or below lastPosition are skipped, so only forward scrolling animates. For
     * example, after positions 0 to 5 have faded in, rebinding 3 shows no fade.
     */
    private void runEnterAnimation(View v, int position) {
        if (position > this.lastPosition) {
            v.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.fade));
            this.lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return tvModels.size();
    }

    public class TvHomeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView imageView;
        public View parentLayout;

        public TvHomeViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.image);
            nameView = v.findViewById(R.id.name);
            parentLayout = v.findViewById(R.id.lyt_parent);
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DetailsActivity.class);
                    intent.putExtra("vType", "tv");
                    intent.putExtra("id", tvModels.get(getAdapterPosition()).getLiveTvId());
                    // Unlike the other adapters, this call passes the Context straight to
                    // makeCustomAnimation, with no Activity cast.
                    Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    context.startActivity(intent, bundle);
                }
            });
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
    public void onBindViewHolder(final TvHomeViewHolder holder, int position) {
        final Channel tvModel = tvModels.get(position);
        // A null channel leaves the card's old name and image in place, but the enter animation
        // below still runs.
        if (tvModel != null) {
            holder.nameView.setText(tvModel.getTvName());
            Picasso.get().load(tvModel.getPosterUrl()).into(holder.imageView);
        }
        runEnterAnimation(holder.itemView, position);
    }

    @Override
    public TvHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_live_tv_home, parent, false);
        return new TvHomeViewHolder(v);
    }
}
