/*
 * Shows a grid of movie and series posters with a title, a release date and a rating line, fading
 * rows in the first time their position is bound. A tap goes through a login gate. If the app does
 * not require login, or the user is logged in, openDetails starts DetailsActivity for the item;
 * otherwise LoginActivity opens instead. Series items also fill two extra image views with the
 * same poster. getItemCount and every bind read the list passed to the constructor.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.misc.SubscriptionUtils;
import org.telbevia.app.DetailsActivity;
import org.telbevia.app.LoginActivity;
import org.telbevia.app.R;
import org.telbevia.app.models.CommonModels;

public class PosterGridAdapter extends RecyclerView.Adapter<PosterGridAdapter.PosterViewHolder> {
    private Context context;
    private List<CommonModels> models = new ArrayList();
    /**
     * Largest position faded in so far; -1 lets position 0 animate.
     */
    private int lastPosition = -1;
    private boolean animateItems = true;
    private int spanCount = 2;

    public class PosterViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        /**
         * image2 and image3 are loaded only for tvseries items in onBindViewHolder.
         */
        public ImageView image2;
        public ImageView image3;
        public TextView nameText;
        public CardView parentCard;
        public ImageView posterImage;
        public TextView qualityText;
        public TextView releaseDateText;
        public CardView topLayout;

        public PosterViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.posterImage = view.findViewById(R.id.image);
            this.image2 = view.findViewById(R.id.image2);
            this.image3 = view.findViewById(R.id.image3);
            this.nameText = view.findViewById(R.id.name);
            this.parentCard = view.findViewById(R.id.lyt_parent);
            this.qualityText = view.findViewById(R.id.quality_tv);
            this.releaseDateText = view.findViewById(R.id.release_date_tv);
            this.topLayout = view.findViewById(R.id.top_layout);
        }
    }

    public PosterGridAdapter(Context context, List<CommonModels> list) {
        this.models = list;
        this.context = context;
    }

    /**
     * With positions 0 to 7 shown, lastPosition is 7. Rebinding 4 on the way back up leaves it
     * unanimated; binding 8 fades it and stores 8.
     */
    private void animateItem(View view, int i) {
        if (i > this.lastPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.fade));
            this.lastPosition = i;
        }
    }

    /**
     * Both allowed branches of the login gate call this, so the intent is built in one place.
     */
    private void openDetails(CommonModels commonModels) {
        Intent intent = new Intent(this.context, DetailsActivity.class);
        // Carries the item's video type under vType and its id under id.
        intent.putExtra("vType", commonModels.getVideoType());
        intent.putExtra("id", commonModels.getId());
        // With CLEAR_TOP, if a DetailsActivity is already in the task, the activities above it are
        // removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The cast means the constructor's context must be an Activity, or the first allowed tap
        // throws ClassCastException.
        Bundle bundle = ActivityOptions.makeCustomAnimation((Activity) this.context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
        this.context.startActivity(intent, bundle);
    }

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Clears animateItems on any scroll-state change; each attach adds another listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                PosterGridAdapter.this.animateItems = false;
                super.onScrollStateChanged(recyclerView, i);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(PosterViewHolder posterViewHolder, int i) {
        final CommonModels commonModels = this.models.get(i);
        // The quality value is shown after an "IMDB: " prefix; for example, quality 7.5 reads
        // "IMDB: 7.5".
        posterViewHolder.qualityText.setText("IMDB: " + commonModels.getQuality());
        posterViewHolder.releaseDateText.setText(commonModels.getReleaseDate());
        posterViewHolder.nameText.setText(commonModels.getTitle());
        Picasso.get().load(commonModels.getImageUrl()).placeholder(R.drawable.poster_placeholder).into(posterViewHolder.posterImage);
        // Only the exact type "tvseries" loads the poster into image2 and image3; getVideoType()
        // must not be null.
        if (commonModels.getVideoType().equals("tvseries")) {
            Picasso.get().load(commonModels.getImageUrl()).into(posterViewHolder.image2);
            Picasso.get().load(commonModels.getImageUrl()).into(posterViewHolder.image3);
        }
        posterViewHolder.parentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked at tap time, not at bind time, so the current login state
                // applies to each tap.
                if (!SubscriptionUtils.isMandatoryLogin(PosterGridAdapter.this.context)) {
                    PosterGridAdapter.this.openDetails(commonModels);
                } else if (SubscriptionUtils.isLoggedIn(PosterGridAdapter.this.context)) {
                    PosterGridAdapter.this.openDetails(commonModels);
                } else {
                    // No flags are set, so this start expects the context to be an Activity.
                    PosterGridAdapter.this.context.startActivity(new Intent(PosterGridAdapter.this.context, LoginActivity.class));
                }
            }
        });
        // The fade runs after all row content is set.
        animateItem(posterViewHolder.itemView, i);
    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot false keeps the grid's layout params and lets the RecyclerView attach the
        // row.
        return new PosterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grid_image_albums, viewGroup, false));
    }
}
