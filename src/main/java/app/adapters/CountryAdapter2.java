/*
 * Lists countries as tappable cards; a tap opens ItemMovieActivity with the country's id, its
 * title and the type "country". The layoutType given to the constructor picks one of two card
 * layouts when rows are created. Each position slides in from the left the first time it is bound
 * beyond the furthest position already shown. A scroll listener added on attach clears firstLoad
 * on the first scroll state change.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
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

public class CountryAdapter2 extends RecyclerView.Adapter<CountryAdapter2.CountryViewHolder> {

    private Context context;
    private List<CommonModels> items;
    /**
     * Highest position animated so far; starting at -1 means position 0 animates on its first
     * bind.
     */
    private int lastPosition =-1;
    private boolean firstLoad = true;
    private int columns = 2;
    private String layoutType;

    public CountryAdapter2(Context context, List<CommonModels> items , String layoutType){
        this.context = context;
        this.items = items;
        this.layoutType = layoutType;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // A new listener is added on every attach, so attaching this adapter to a second
        // RecyclerView adds a second listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                firstLoad = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }
    public class CountryViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        androidx.cardview.widget.CardView cardView;
        LinearLayout itemLayout;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.genre_name_tv);
            cardView = itemView.findViewById(R.id.card_view);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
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
                    intent.putExtra("type", "country");
                    context.startActivity(intent);

                }
            });
        }
        // This runs for null models too, so a row that was skipped above still animates if its
        // position is new.
        animateItem(holder.itemView , position);
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The comparison ignores case, and any value other than "home" gets the second layout; a
        // null layoutType throws here.
        if (layoutType.equalsIgnoreCase("home")){
            view = LayoutInflater.from(context).inflate(R.layout.layout_country_item , parent , false);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.layout_country_item_2 , parent , false);
        }

        return new CountryViewHolder(view);
    }

    /**
     * Only positions above lastPosition animate, so rebinding or scrolling back shows nothing:
     * after binding 0 to 5, binding 3 again does nothing, while 6 slides in and becomes the new
     * mark.
     */
    private void animateItem(View v , int position) {
        if (position > lastPosition) {
            lastPosition= position;
            v.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
