/*
 * Shows active downloads as rows with a file name, a progress bar and the same percentage as text.
 * It only reads DownloadInfo objects from the caller's list; updating that list and notifying the
 * adapter are up to whoever owns it. Each bind copies the current percentage, so a row changes
 * only when it is rebound.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.telbevia.app.R;
import org.telbevia.app.models.DownloadInfo;

public class FileDownloadAdapter extends RecyclerView.Adapter<FileDownloadAdapter.FileViewHolder> {
    private Context context;
    private List<DownloadInfo> items = new ArrayList<>();
    public FileDownloadAdapter(Context context , List<DownloadInfo> items){
        this.context = context;
        this.items = items;
    }

    public class FileViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public TextView amountView;
        public ProgressBar progressBar;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.file_name_tv);
            amountView = itemView.findViewById(R.id.download_amount_tv);
            progressBar = itemView.findViewById(R.id.progressBarOne);
        }
    }
    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
            DownloadInfo info = items.get(position);
            holder.nameView.setText(info.getFileName());
            // setProgress clamps to the bar's range, 0 to its max (100 by default), so an
            // out-of-range value shows an empty or full bar while the text still prints the raw
            // number.
            holder.progressBar.setProgress(info.getPercentage());
            holder.amountView.setText(info.getPercentage()+"%");

    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_file_download_item , parent , false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
