/*
 * Shows country names as tappable text rows. A tap opens ItemMovieActivity with the country's id,
 * its name as the title and the type "country". Activities are started through the application
 * context from MyAppClass, so the intent needs NEW_TASK.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.telbevia.app.ItemMovieActivity;
import org.telbevia.app.R;
import org.telbevia.app.models.single_details.Country;
import org.telbevia.app.utils.MyAppClass;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    private Activity activity;

    private List<Country> countries;

    public CountryAdapter(List<Country> list, Activity activity) {
        this.countries = list;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.countries.size();
    }

    @Override
    public void onBindViewHolder(CountryViewHolder countryViewHolder, @SuppressLint({"RecyclerView"}) final int i) {
        countryViewHolder.titleText.setText(this.countries.get(i).getName());
        // The listener reads the list again at tap time, using the position captured when the row
        // was bound.
        countryViewHolder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyAppClass.getContext(), ItemMovieActivity.class);
                intent.putExtra("id", CountryAdapter.this.countries.get(i).getCountryId());
                intent.putExtra("title", CountryAdapter.this.countries.get(i).getName());
                intent.putExtra("type", "country");
                // NEW_TASK is required because the start goes through the application context.
                // CLEAR_TOP reuses an ItemMovieActivity already in the task by removing the
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MyAppClass.getContext().startActivity(intent, ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
            }
        });
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root layout params from the item layout are not
        // applied and the RecyclerView supplies its defaults.
        return new CountryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_genre, null));
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;

        public CountryViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.text_view_item_genre_title);
        }
    }
}
