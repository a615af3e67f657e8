/*
 * Shows a list of CastCrew entries as circular photos with names in a RecyclerView, and fades each
 * row in the first time its position is reached. onCreateViewHolder inflates the row and takes the
 * hosting DetailsActivity from the context. onBindViewHolder fills the row and wires a tap that
 * asks that activity to show a dialog for the person. The adapter keeps a reference to the
 * caller's list, which getItemCount and every bind read.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.telbevia.app.DetailsActivity;
import org.telbevia.app.R;
import org.telbevia.app.models.CastCrew;

public class CastCrewAdapter extends RecyclerView.Adapter<CastCrewAdapter.CastViewHolder> {
    /**
     * Set in onCreateViewHolder; the tap handlers read it, and a holder is always created before
     * it is bound.
     */
    DetailsActivity activity;
    private Context context;
    private List<CastCrew> castCrew;
    /**
     * Highest position animated so far; -1 means none, so position 0 animates on its first bind.
     */
    private int lastPosition = -1;
    private boolean animateItems = true;
    private int spanCount = 2;

    public class CastViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        CircleImageView castImage;
        TextView nameText;

        public CastViewHolder(View view) {
            super(view);
            this.castImage = view.findViewById(R.id.cast_iv);
            this.nameText = view.findViewById(R.id.crew_name_tv);
            this.layout = view.findViewById(R.id.cast_crew_layout);
        }
    }

    public CastCrewAdapter(Context context, List<CastCrew> list) {
        this.context = context;
        this.castCrew = list;
    }

    /**
     * Animates only positions beyond lastPosition. With rows 0 to 5 already shown, lastPosition is
     * 5, so rebinding 3 while scrolling back shows no fade, while binding 6 fades it and raises
     * lastPosition to 6.
     */
    private void animateItem(View view, int i) {
        if (i > this.lastPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.fade));
            this.lastPosition = i;
        }
    }

    @Override
    public int getItemCount() {
        return this.castCrew.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any scroll-state change clears animateItems for the rest of the adapter's life; one
        // listener is added per attach.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                CastCrewAdapter.this.animateItems = false;
                super.onScrollStateChanged(recyclerView, i);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(CastViewHolder castViewHolder, int i) {
        // A null entry leaves the recycled row's earlier name, image and tap handler in place, but
        // the fade logic still runs for its position.
        final CastCrew crewMember = this.castCrew.get(i);
        if (crewMember != null) {
            castViewHolder.nameText.setText(crewMember.getName());
            // Picasso shows the placeholder until the photo arrives and scales the photo to 100 by
            // 100 pixels before display.
            Picasso.get().load(crewMember.getImageUrl()).placeholder(R.drawable.ic_account_circle_black).resize(100, 100).into(castViewHolder.castImage);
            castViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog gets the person's id, name and photo URL, plus the fixed type
                    // label "star".
                    CastCrewAdapter.this.activity.showActorDialog(crewMember.getId(), crewMember.getName(), "star", crewMember.getImageUrl());
                }
            });
        }
        animateItem(castViewHolder.itemView, i);
    }

    @Override
    public CastViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Requires the adapter's context to be a DetailsActivity; any other context fails this
        // cast on the first holder created.
        this.activity = (DetailsActivity) this.context;
        return new CastViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_cast_crew_item, viewGroup, false));
    }
}
