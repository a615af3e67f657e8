/*
 * Lists genres as cards that open ItemMovieActivity for the tapped genre, passing the
 * constructor's type string as the item type. section decides both the card layout and whether
 * rows animate. "home" uses the first layout with no animation; "genre" uses the second layout and
 * slides new positions in from the left. The scroll listener added on attach only clears
 * firstLoad.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.telbevia.app.ItemMovieActivity;
import org.telbevia.app.R;
import org.telbevia.app.models.CommonModels;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreViewHolder> {

    private Context context;
    private List<CommonModels> items;
    private int lastPosition =-1;
    private String type;
    private String section;
    private boolean firstLoad = true;
    private int columns = 2;
    /**
     * Holds the view inflated most recently; onCreateViewHolder returns whatever it holds.
     */
    View currentView;

    public GenreAdapter(Context context, List<CommonModels> items , String type , String section){
        this.context = context;
        this.items = items;
        this.type = type;
        this.section = section;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                firstLoad = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }



    public class GenreViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        androidx.cardview.widget.CardView cardView;
        LinearLayout itemLayout;

        public GenreViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.genre_name_tv);
            cardView = itemView.findViewById(R.id.card_view);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }

    }
    @Override
    public void onBindViewHolder(@NonNull GenreViewHolder holder, int position) {
        CommonModels model = items.get(position);
        if (model != null){
            // Every bind asks for focus, so focus tends to land on the card bound most recently.
            holder.cardView.requestFocus();
            holder.titleView.setText(model.getTitle());
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ItemMovieActivity.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("title", model.getTitle());
                    // type comes from the constructor, so every genre in one adapter is sent with
                    // the same type.
                    intent.putExtra("type", type);
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    context.startActivity(intent , bndlanimation);
                }
            });
        }

        // Home rows never animate; in other sections each position animates the first time it is
        // bound beyond lastPosition.
        if (!section.equals("home")) animateItem(holder.itemView , position);
    }

    @NonNull
    @Override
    public GenreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // equals is case-sensitive here; any other section leaves currentView unchanged, which is
        // null before the first inflate, and the ViewHolder constructor rejects a null view.
        if (section.equals("home")){
            currentView =  LayoutInflater.from(context).inflate(R.layout.layout_genre_item , parent , false);
        }else if (section.equals("genre")){
            currentView =  LayoutInflater.from(context).inflate(R.layout.layout_genre_item_2 , parent , false);
        }

        return new GenreViewHolder(currentView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void animateItem(View v , int position) {
            // For example, binding positions 0 to 4 and then scrolling back to 2 animates nothing,
            // while position 5 then slides in and lastPosition becomes 5.
            if (position > lastPosition) {
                lastPosition= position;
                v.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
            }

    }
}
