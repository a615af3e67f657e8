/*
 * Binds a list of GetReportsModel rows to card_report views for a RecyclerView. onCreateViewHolder
 * inflates a card, and ReportViewHolder looks up its three text views once per card.
 * onBindViewHolder then fills those views from the report at the given position. The list is kept
 * as passed in, so later changes to it show only after the adapter is notified.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.telbevia.app.R;
import org.telbevia.app.models.GetReportsModel;

/** The user's reports: the title, what was reported and the report's status. */
public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ReportViewHolder> {
    private final Context context;
    private final List<GetReportsModel> reports;

    public ReportsAdapter(Context context, List<GetReportsModel> reports) {
        this.context = context;
        this.reports = reports;
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView detailsText;
        TextView statusText;

        public ReportViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.report_title);
            detailsText = view.findViewById(R.id.report_details);
            statusText = view.findViewById(R.id.report_status);
        }
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the card itself; parent is passed
        // only so the layout's params apply.
        return new ReportViewHolder(LayoutInflater.from(context).inflate(R.layout.card_report, parent, false));
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        GetReportsModel report = reports.get(position);
        holder.titleText.setText(report.getTitle());
        // The three values are joined by " / " on one line, with the message on the next, e.g. a,
        // b, c and message m give "a / b / c" then m; a null getter prints as "null".
        holder.detailsText.setText(report.getVideo() + " / " + report.getAudio() + " / " + report.getSubtitle() + "\n" + report.getMessage());
        // Status and creation time are separated by two spaces on one line.
        holder.statusText.setText(report.getStatus() + "  " + report.getCreatedAt());
    }

    @Override
    public int getItemCount() {
        // Follows the size of the held list, so an empty list shows no cards.
        return reports.size();
    }
}
