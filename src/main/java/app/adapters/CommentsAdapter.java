/*
 * Binds user comments to card rows: name, text, a reply label, the profile picture and an admin
 * badge. A tap on the badge shows a short message through MessageHelper. A tap on the reply label
 * opens the reply dialog of the hosting DetailsActivity, if there is one. activity is filled in
 * onCreateViewHolder before any row is bound, so the tap handlers see its value.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.misc.MessageHelper;
import org.telbevia.app.DetailsActivity;
import org.telbevia.app.R;
import org.telbevia.app.models.GetCommentsModel;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {
    /**
     * Stays null when the context is not a DetailsActivity, which turns reply taps into no-ops.
     */
    DetailsActivity activity;
    private List<GetCommentsModel> comments = new ArrayList();
    private Context context;

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView commentText;
        private View layoutParent;
        private TextView nameText;
        private ImageView profileImage;
        private TextView replyText;
        private ImageView verifiedIcon;

        public CommentViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.name);
            this.layoutParent = view.findViewById(R.id.lyt_parent);
            this.profileImage = view.findViewById(R.id.profile_img);
            this.commentText = view.findViewById(R.id.comments);
            this.replyText = view.findViewById(R.id.tv_replay);
            this.verifiedIcon = view.findViewById(R.id.verified);
        }
    }

    public CommentsAdapter(Context context, List<GetCommentsModel> list) {
        this.comments = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.comments.size();
    }

    @Override
    public void onBindViewHolder(CommentViewHolder commentViewHolder, int i) {
        final GetCommentsModel getCommentsModel = this.comments.get(i);
        commentViewHolder.nameText.setText(getCommentsModel.getUserName());
        commentViewHolder.commentText.setText(getCommentsModel.getComments());
        // The label is getReplyId() with a fixed text suffix appended.
        commentViewHolder.replyText.setText(getCommentsModel.getReplyId() + " پاسخ ");
        // Only the exact string "1" shows the badge. Any other value hides it with GONE so it
        // takes no space. getis_admin() must not return null here.
        if (getCommentsModel.getis_admin().equals("1")) {
            commentViewHolder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            commentViewHolder.verifiedIcon.setVisibility(View.GONE);
        }
        // The listener is set on every bind, even when the badge is hidden; a GONE view receives
        // no taps.
        commentViewHolder.verifiedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MessageHelper(CommentsAdapter.this.context).showMessage("ادمین تایید شده.");
            }
        });
        Picasso.get().load(getCommentsModel.getUserImgUrl()).into(commentViewHolder.profileImage);
        // Shows the placeholder while the profile picture loads into the same view.
        Picasso.get().load(getCommentsModel.getUserImgUrl()).placeholder(R.drawable.ic_account_circle_black).into(commentViewHolder.profileImage);
        commentViewHolder.replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this comment's video id and comment id to the dialog.
                if (CommentsAdapter.this.activity != null) CommentsAdapter.this.activity.showReplyDialog(getCommentsModel.getVideosId(), getCommentsModel.getCommentsId());
            }
        });
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // ReplyActivity lists replies with this adapter too: only DetailsActivity opens the reply
        // dialog.
        if (this.context instanceof DetailsActivity) this.activity = (DetailsActivity) this.context;
        // Inflates from the parent's context with attachToRoot false, so the RecyclerView attaches
        // the row.
        return new CommentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_comment, viewGroup, false));
    }
}
