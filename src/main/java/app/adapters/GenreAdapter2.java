/*
 * Builds a vertical list of genre rows, each with a title, a horizontal strip of that genre's
 * items and a "more" button. onCreateViewHolder inflates a card_genre_home row. onBindViewHolder
 * fills it from the GenreModel at that position, passes the genre's item list to a fresh
 * MovieAdapter, and wires the button to open a full listing. The genre list given to the
 * constructor is kept by reference, so its size and order decide the rows. The context must be an
 * Activity, because the button casts it to one to build the slide animation.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.telbevia.app.ItemMovieActivity;
import org.telbevia.app.ItemSeriesActivity;
import org.telbevia.app.R;
import org.telbevia.app.models.CommonModels;
import org.telbevia.app.models.GenreModel;

public class GenreAdapter2 extends RecyclerView.Adapter<GenreAdapter2.GenreViewHolder> {
    private List<GenreModel> genres = new ArrayList<>();
    private List<CommonModels> items = new ArrayList<>();
    private Context context;
    private int selectedPosition = -1;
    private boolean firstLoad = true;
    private int spanCount = 2;

    public GenreAdapter2(Context context, List<GenreModel> genres) {
        this.genres = genres;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    public class GenreViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        RecyclerView childRecycler;
        Button moreButton;

        public GenreViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_name);
            childRecycler = v.findViewById(R.id.recyclerView);
            moreButton = v.findViewById(R.id.btn_more);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any scroll state change on an attached RecyclerView sets firstLoad to false, and nothing
        // here sets it back to true.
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
    public void onBindViewHolder(GenreViewHolder holder, final int position) {
        final GenreModel genre = genres.get(position);
        holder.title.setText(genre.getName());
        // A new MovieAdapter and a new horizontal LinearLayoutManager are made on every bind, so a
        // recycled row never keeps the strip of the genre it showed before.
        MovieAdapter movieAdapter = new MovieAdapter(context, genre.getList());
        holder.childRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.childRecycler.setAdapter(movieAdapter);
        // Only an exact, case-sensitive "nomore" hides the button, and any other description shows
        // it again, which a recycled row needs because it may arrive hidden. A null description
        // throws here.
        if (genre.getdescription().equals("nomore")) {
            holder.moreButton.setVisibility(View.GONE);
        } else {
            holder.moreButton.setVisibility(View.VISIBLE);
        }
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // position is the value captured at bind time. Rows 0 and 1 open fixed listings
                // with fixed titles and no genre id, and every later row opens ItemMovieActivity
                // filtered by this genre's id and name, with type "genre".
                if (position == 0) {
                    intent = new Intent(context, ItemMovieActivity.class);
                    intent.putExtra("title","جدید ترین سینمایی ها");
                } else if (position == 1) {
                    intent = new Intent(context, ItemSeriesActivity.class);
                    intent.putExtra("title","سریال های بروز شده");
                    Bundle bundle = ActivityOptions.makeCustomAnimation(((Activity)context), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    // This branch starts its own activity and returns, so the shared start below
                    // does not launch a second one.
                    context.startActivity(intent,bundle);
                    return;
                } else {
                    intent = new Intent(context, ItemMovieActivity.class);
                    intent.putExtra("id", genre.getId());
                    intent.putExtra("title", genre.getName());
                    intent.putExtra("type","genre");
                }
                Bundle bundle = ActivityOptions.makeCustomAnimation(((Activity)context), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                context.startActivity(intent,bundle);
            }
        });
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_genre_home, parent, false);
        return new GenreViewHolder(v);
    }
}
