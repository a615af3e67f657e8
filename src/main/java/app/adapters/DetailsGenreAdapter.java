/*
 * Shows a details screen's genres as text labels; tapping one opens ItemMovieActivity with the
 * type "genre". The list comes from the constructor and is read by index at tap time, so a tap
 * uses whatever genre sits at that index when it happens. Navigation goes through the application
 * context from MyAppClass rather than through the stored activity.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.telbevia.app.ItemMovieActivity;
import org.telbevia.app.R;
import org.telbevia.app.models.single_details.Genre;
import org.telbevia.app.utils.MyAppClass;

public class DetailsGenreAdapter extends RecyclerView.Adapter<DetailsGenreAdapter.DetailsGenreViewHolder>{

    private Activity activity;
    private List<Genre> genres;

    public DetailsGenreAdapter(List<Genre> list , Activity activity){
        this.genres = list;
        this.activity =activity;
    }


    public class DetailsGenreViewHolder extends RecyclerView.ViewHolder{

        private final TextView nameView;
         public  DetailsGenreViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_view_item_genre_title);
        }
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DetailsGenreViewHolder holder,@SuppressLint("RecyclerView") final int index) {

            holder.nameView.setText(genres.get(index).getName());

            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyAppClass.getContext() , ItemMovieActivity.class);
                    // The genre is looked up again by index when the label is tapped, not when it
                    // is bound.
                    intent.putExtra("id" , genres.get(index).getGenreId());
                    intent.putExtra("title" , genres.get(index).getName());
                    intent.putExtra("type" , "genre");
                    // The application context is not an Activity, so startActivity from it needs
                    // NEW_TASK; without that flag the call throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    MyAppClass.getContext().startActivity(intent , bndlanimation);
                }
            });
    }

    @NonNull
    @Override
    public DetailsGenreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With a null root, the item root's own layout params are dropped and the
            // RecyclerView's layout manager supplies default ones.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_genre ,null);
            return new DetailsGenreViewHolder(view);
    }
}
