/*
 * Shows the replies under a single comment and lets the user post a new reply to it. onCreate
 * reads the comment id and video id from the launching intent, binds a CommentsAdapter to the
 * comments list and starts loadReplies. Posting goes through postComment; when the server returns
 * a success status, it empties the list and calls loadReplies again, so the screen is rebuilt from
 * the server rather than added to. Both network calls are asynchronous Retrofit requests whose
 * callbacks update the views on the main thread.
 */
package org.telbevia.app;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.telbevia.app.models.GetCommentsModel;
import org.telbevia.app.models.PostCommentModel;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.CommentApi;

import app.adapters.CommentsAdapter;

import app.misc.LocaleUtils;
import app.misc.MessageHelper;
import app.misc.ServerUrls;
import app.misc.SubscriptionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplyActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private EditText commentEditText;
    private Button sendButton;
    /**
     * The same list instance is held by the adapter, so it is changed in place and then announced
     * with notifyDataSetChanged.
     */
    private List<GetCommentsModel> comments = new ArrayList<>();
    private CommentsAdapter adapter;
    /**
     * Read from the intent extras "commentId" and "videoId". getStringExtra gives null when an
     * extra is missing.
     */
    private String commentId, videoId;
    private String replyUrl;

    /**
     * Sends the reply with the video id, the user id from SubscriptionUtils and the parent comment
     * id.
     */
    private void postComment(String message) {

        String userId = SubscriptionUtils.getUserId2(this);

        RetrofitClient.getRetrofitInstance().create(CommentApi.class).postReply("YOUR_API_KEY", videoId, userId, message, commentId).enqueue(new Callback<PostCommentModel>() {
            @Override
            public void onFailure(Call<PostCommentModel> call, Throwable t) {
                MessageHelper messageHelper = new MessageHelper(ReplyActivity.this);
                messageHelper.showError(getString(R.string.error_toast));
            }

            @Override
            public void onResponse(Call<PostCommentModel> call, Response<PostCommentModel> response) {

                // Retrofit leaves the body null for unsuccessful HTTP codes, and that case is
                // reported as a generic error.
                if (response.body() == null) {
                    MessageHelper messageHelper = new MessageHelper(ReplyActivity.this);
                    messageHelper.showError(getString(R.string.error_toast));
                    return;
                }
                // Only an exact "success" status counts; any other status shows the server's own
                // message as an error.
                if (response.body().getStatus().equals("success")) {

                    // Clearing before the reload matters because loadReplies appends. Without it,
                    // every existing reply would show twice after a post.
                    recyclerView.removeAllViews();
                    comments.clear();
                    loadReplies();
                    // The input is emptied only on success, so a failed reply's text stays in
                    // place to retry.
                    commentEditText.setText("");

                    MessageHelper messageHelper = new MessageHelper(ReplyActivity.this);
                    messageHelper.showSuccess(response.body().getMessage());

                } else {
                    MessageHelper messageHelper = new MessageHelper(ReplyActivity.this);
                    messageHelper.showError(response.body().getMessage());

                }
            }
        });
    }

    /**
     * Appends the server's replies to comments and never clears the list, so callers must empty it
     * first.
     */
    private void loadReplies() {

        RetrofitClient.getRetrofitInstance().create(CommentApi.class).getAllReply("YOUR_API_KEY", commentId).enqueue(new Callback<List<GetCommentsModel>>() {
            @Override
            public void onFailure(Call<List<GetCommentsModel>> call, Throwable t) {
                MessageHelper messageHelper = new MessageHelper(ReplyActivity.this);
                messageHelper.showError(getString(R.string.fetch_error));
            }

            @Override
            public void onResponse(Call<List<GetCommentsModel>> call, Response<List<GetCommentsModel>> response) {
                // Any code other than 200 is ignored silently, and the list keeps what it had.
                if (response.code() == 200) {
                    comments.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and layout direction are applied before super.onCreate and setContentView, so the
        // first inflation already uses them.
        LocaleUtils.applyLayoutDirection(this) ;
        SharedPreferences getShared = this.getSharedPreferences("push", MODE_PRIVATE);
        boolean darkTheme = getShared.getBoolean("dark", false);
        setTheme(darkTheme ?  R.style.AppThemeDark : R.style.AppThemeLight);

        // setLayoutDirection needs API 17 (JELLY_BEAN_MR1); on older devices the "fa" direction is
        // not forced here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration configuration = getResources().getConfiguration();
            configuration.setLayoutDirection(new Locale("fa"));
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("پاسخ ها");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sendButton = findViewById(R.id.btn_comment);
        commentEditText = findViewById(R.id.et_comment);
        recyclerView = findViewById(R.id.recyclerView);

        // The light theme only recolors the toolbar; the dark theme also restyles the input box
        // and the send button text.
        if (!darkTheme) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            commentEditText.setBackground(getResources().getDrawable(R.drawable.rounded_black_transparent));
            sendButton.setTextColor(getResources().getColor(R.color.grey_20));
            toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));

        }
        // Created before loadReplies is first called, because that callback notifies this adapter.
        adapter = new CommentsAdapter(this, comments);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        commentId = getIntent().getStringExtra("commentId");
        videoId = getIntent().getStringExtra("videoId");

        ServerUrls serverUrls = new ServerUrls();

        replyUrl = serverUrls.getAllReplayUrl() + "&&id=" + commentId;

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; text made of spaces, such as "  ",
                // passes and is posted.
                if (commentEditText.getText().toString().equals("")) {
                    MessageHelper messageHelper = new MessageHelper(ReplyActivity.this);
                    messageHelper.showError(getString(R.string.comment_empty));

                } else {
                    postComment(commentEditText.getText().toString());
                }
            }
        });

        // First load; the list is still empty at this point, so the appended replies are not
        // duplicated.
        loadReplies();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up button closes the screen with the slide animation, and super still gets the
            // item.
            finish();

            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

        return super.onOptionsItemSelected(item);
    }
}
