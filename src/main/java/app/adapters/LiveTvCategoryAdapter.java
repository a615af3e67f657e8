/*
 * Lays out live TV categories as rows, each with a title and a horizontal strip of that category's
 * channels shown through a ChannelAdapter. The row's more button is hidden when the holder is
 * created, and each bind builds the strip again.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.telbevia.app.R;
import org.telbevia.app.network.model.LiveTvCategory;

public class LiveTvCategoryAdapter extends RecyclerView.Adapter<LiveTvCategoryAdapter.LiveTvCategoryViewHolder> {
    private List<LiveTvCategory> categories;
    private Context context;

    public LiveTvCategoryAdapter(Context context, List<LiveTvCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class LiveTvCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        Button moreButton;
        RecyclerView channelRecycler;

        public LiveTvCategoryViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_name);
            moreButton = itemView.findViewById(R.id.btn_more);
            channelRecycler = itemView.findViewById(R.id.recyclerView);
            // Hidden once per holder and never shown again, so every recycled row keeps it hidden.
            moreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(LiveTvCategoryViewHolder holder, int position) {
        LiveTvCategory category = categories.get(position);
        // A null category leaves the row as it was, so a recycled row keeps the previous
        // category's title and channels.
        if (category != null) {
            holder.titleView.setText(category.getTitle());
            // A fresh layout manager is needed on each bind, because one LayoutManager cannot be
            // attached to two RecyclerViews at once.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ChannelAdapter channelAdapter = new ChannelAdapter(context, category.getChannels());
            holder.channelRecycler.setLayoutManager(linearLayoutManager);
            holder.channelRecycler.setAdapter(channelAdapter);
            holder.channelRecycler.setHasFixedSize(true);
        }
    }

    @Override
    public LiveTvCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_livetv_category_item, parent, false);
        return new LiveTvCategoryViewHolder(view);
    }
}
