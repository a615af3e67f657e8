/*
 * Shows CommonModels items as poster cards with a title, a quality line and a release date, and
 * opens DetailsActivity for the tapped item. onBindViewHolder loads the poster with a placeholder
 * and fills or clears the two extra image views according to video type. It then sets a click
 * listener that first checks whether login is required. GenreAdapter2 creates one of these for the
 * strip in each genre row.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.telbevia.app.DetailsActivity;
import org.telbevia.app.LoginActivity;
import org.telbevia.app.R;
import org.telbevia.app.models.CommonModels;
import app.misc.SubscriptionUtils;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {

    private List<CommonModels> items = new ArrayList<>();
    private Context context;
    private int selectedPosition = -1;
    private boolean firstLoad = true;
    private int spanCount = 2;

    public MovieAdapter(Context context, List<CommonModels> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView poster;
        public ImageView thumbnail;
        public ImageView thumbnailAlt;
        public CardView cardView;
        public TextView qualityView;
        public TextView releaseDateView;

        public MovieViewHolder(View v) {
            super(v);
            poster = v.findViewById(R.id.image);
            titleView = v.findViewById(R.id.name);
            thumbnail = v.findViewById(R.id.image2);
            thumbnailAlt = v.findViewById(R.id.image3);
            cardView = v.findViewById(R.id.lyt_parent);
            qualityView = v.findViewById(R.id.quality_tv);
            releaseDateView = v.findViewById(R.id.release_date_tv);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // As in the other adapters, any scroll state change clears firstLoad.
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
    public void onBindViewHolder(MovieViewHolder holder, final int position) {
        final CommonModels model = items.get(position);
        holder.titleView.setText(model.getTitle());
        // The placeholder shows while the poster loads, so a reused card does not briefly show the
        // previous item's poster.
        Picasso.get().load(model.getImageUrl()).placeholder(R.drawable.poster_placeholder).into(holder.poster);
        // Only items of type "tvseries" fill the two extra image views, both from the same URL as
        // the poster; other items clear them, so a reused card keeps no series images. A null video
        // type throws here.
        if (model.getVideoType().equals("tvseries")){
            Picasso.get().load(model.getImageUrl()).into(holder.thumbnail);
            Picasso.get().load(model.getImageUrl()).into(holder.thumbnailAlt);
        } else {
            Picasso.get().cancelRequest(holder.thumbnail);
            Picasso.get().cancelRequest(holder.thumbnailAlt);
            holder.thumbnail.setImageDrawable(null);
            holder.thumbnailAlt.setImageDrawable(null);
        }
        // Quality gets a fixed "IMDB: " prefix, so a quality of "7.5" reads "IMDB: 7.5". Java
        // string concatenation turns a null quality into "IMDB: null".
        holder.qualityView.setText("IMDB: " + model.getQuality());
        holder.releaseDateView.setText(model.getReleaseDate());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // When login is mandatory and the user is not logged in, LoginActivity opens with
                // no animation and the method returns before any extras are set. In every other
                // case a DetailsActivity intent is built, and the shared code below fills it.
                if (SubscriptionUtils.isMandatoryLogin(context)) {
                    if (SubscriptionUtils.isLoggedIn(context)) {
                        intent = new Intent(context, DetailsActivity.class);
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        return;
                    }
                } else {
                    intent = new Intent(context, DetailsActivity.class);
                }
                // Type and id come from the model captured at bind time, not from a position
                // looked up at tap time.
                intent.putExtra("vType", model.getVideoType());
                intent.putExtra("id", model.getId());
                // The cast requires the context to be an Activity, and an application context
                // would throw ClassCastException here.
                Bundle bundle = ActivityOptions.makeCustomAnimation(((Activity) context), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                context.startActivity(intent, bundle);
            }
        });

    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // card_home_view has to provide every id the holder looks up, including image2 and image3,
        // or binding hits a null view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_home_view, parent, false);
        return new MovieViewHolder(v);
    }
}
