/*
 * Shows partly watched titles as cards with a title, poster and progress bar, built from a
 * ContinueWatchingItem list that the caller hands in. onCreateViewHolder inflates a card, and the
 * holder looks up its views once; onBindViewHolder fills those views and wires two taps. Tapping
 * the card opens DetailsActivity with the item's ids, stream data and saved position, plus a
 * continue-watching flag. Tapping the delete icon asks the activity-scoped
 * ContinueWatchingViewModel to delete a copy rebuilt from the item. The adapter keeps the caller's
 * list reference rather than copying it, so getItemCount reads that same list.
 */
package app.adapters;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.telbevia.app.DetailsActivity;
import org.telbevia.app.R;
import app.continuewatching.ContinueWatchingItem;
import app.continuewatching.ContinueWatchingViewModel;

public class ContinueWatchingAdapter extends RecyclerView.Adapter<ContinueWatchingAdapter.ContinueViewHolder> {

    private Context context;
    private List<ContinueWatchingItem> items = new ArrayList<>();
    /**
     * Null until the first delete tap; each delete tap looks it up again and replaces it.
     */
    ContinueWatchingViewModel viewModel;

    public ContinueWatchingAdapter(Context context , List<ContinueWatchingItem> items ){
        this.context = context;
        this.items = items;

    }

    public class ContinueViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private RelativeLayout parentLayout;
        private ImageView posterView;
        private ProgressBar progressBar;
        private ImageView deleteButton;


        public ContinueViewHolder(View view){
        super(view);
            titleView = view.findViewById(R.id.name);
            // A TextView only runs a marquee ellipsize while selected, so this matters only if the
            // card layout asks for one.
            titleView.setSelected(true);
            posterView = view.findViewById(R.id.image);
            progressBar = view.findViewById(R.id.progressBar);
            parentLayout = view.findViewById(R.id.lyt_parent);
            deleteButton  = view.findViewById(R.id.delete);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ContinueViewHolder holder, int position) {
            ContinueWatchingItem item = items.get(position);
            // Null entries are skipped entirely, so that row keeps the text, image and listeners
            // it was last bound with.
            if (item != null){
                holder.titleView.setText(item.getTitle());
                // The cast drops any fractional part, so if getProgress returns 42.9 the bar draws
                // 42.
                holder.progressBar.setProgress((int) item.getProgress());
                // Picasso shows the placeholder until the poster arrives, and it cancels any
                // earlier request on this ImageView when a recycled row is rebound.
                com.squareup.picasso.Picasso.get().load(item.getImageUrl()).placeholder(R.drawable.poster_placeholder).into(holder.posterView);
                holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, DetailsActivity.class);
                        intent.putExtra("content_id", item.getContentId());
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("image_url", item.getImageUrl());
                        intent.putExtra("stream_url", item.getStreamUrl());
                        intent.putExtra("server_type", item.getServerType());
                        intent.putExtra("category_type", item.getCategoryType());
                        intent.putExtra("position", item.getPosition());
                        intent.putExtra("continue_watching_bool", true);
                        // NEW_TASK lets startActivity run from a non-Activity context; CLEAR_TOP
                        // finishes anything above an existing DetailsActivity in the task so the
                        // details screen ends up on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The slide animations travel in the options bundle that startActivity
                        // applies to this transition.
                        Bundle bndlanimation = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                        context.startActivity(intent, bndlanimation);
                    }
                });

                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped view's context is cast to FragmentActivity, so the list must
                        // live inside one; the view model is scoped to that activity and shared
                        // with anything else that looks it up there.
                        viewModel = ViewModelProviders.of((FragmentActivity) v.getContext()).get(ContinueWatchingViewModel.class);
                        // A new item is built from the bound one's content id, title, image URL
                        // and category, with fixed values for the other four arguments, and that
                        // new object is what delete receives.
                        ContinueWatchingItem itemToDelete = new ContinueWatchingItem(
                                item.getContentId() , item.getTitle()  , item.getImageUrl() , 0 , 0 , "" ,"mp4" , item.getCategoryType()
                        );
                        viewModel.delete(itemToDelete);

                    }
                });
            }
    }

    @Override
    public ContinueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the card layout params from the
        // RecyclerView while leaving the RecyclerView to add the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.card_continue_watching , parent , false);
        return new ContinueViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Only defers to the base class; unlike the genre and country lists, no scroll listener is
        // added here.
        super.onAttachedToRecyclerView(recyclerView);
    }
}
