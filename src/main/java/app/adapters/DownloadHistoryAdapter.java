/*
 * Lists downloaded video files, showing each one's name, formatted size and modified date. A plain
 * tap hands the file path to the system as a video VIEW intent, so an installed player can open
 * it. A long press is passed to the DownloadClickListener set through setListener, if one is set.
 * Each press reads the listener field when it happens, so the listener can be set or replaced
 * after rows are bound.
 */
package app.adapters;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.telbevia.app.R;
import org.telbevia.app.models.VideoFile;
import app.misc.DimenUtils;

public class DownloadHistoryAdapter extends RecyclerView.Adapter<DownloadHistoryAdapter.DownloadViewHolder> {
    private Context context;
    private List<VideoFile> videos;
    /**
     * Null until setListener is called; until then long presses are consumed and nothing else
     * happens.
     */
    private DownloadClickListener listener;

    public interface DownloadClickListener{
        void onVideoLongPressed(VideoFile videoFile);
    }

    public DownloadHistoryAdapter(Context context ,List<VideoFile> videos ){
        this.context = context;
        this.videos = videos;
    }
    public class DownloadViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TextView sizeView;
        TextView dateView;
        /**
         * This field shadows ViewHolder's public itemView: inside this holder, itemView refers to
         * this RelativeLayout, while the base class field still holds the inflated root.
         */
        RelativeLayout itemView;

        public DownloadViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView =itemView.findViewById(R.id.file_name_tv);
            sizeView = itemView.findViewById(R.id.file_size_tv);
            dateView = itemView.findViewById(R.id.date_tv);
            this.itemView = itemView.findViewById(R.id.item_view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadViewHolder holder, int position) {
            VideoFile video = videos.get(position);
            holder.nameView.setText(video.getFileName());
            // The number from getTotalSpace is formatted by DimenUtils.formatFileSize and shown
            // after the "Size: " prefix.
            holder.sizeView.setText("Size: "+ DimenUtils.formatFileSize(video.getTotalSpace()));
            holder.dateView.setText(DimenUtils.formatDate(video.getLastModified()));

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener!=null){
                        listener.onVideoLongPressed(video);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire when the touch lifts.
                    return true;
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setDataAndType replaces the data the constructor set and adds the video MIME
                    // type, so apps that handle video can match the intent; if none is installed,
                    // startActivity throws ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getPath()));
                    intent.setDataAndType(Uri.parse(video.getPath()) , "video/*");
                    // No NEW_TASK flag is set here, so context has to be an Activity for this
                    // launch.
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    context.startActivity(intent , bndlanimation);
                }
            });
    }

    @NonNull
    @Override
    public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DownloadViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_download_history , parent , false));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setListener(DownloadClickListener listener){
        this.listener = listener;
    }
}
