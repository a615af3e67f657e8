/*
 * Lists the signed-in user's reports from the server, with pull-to-refresh and a shimmer
 * placeholder while loading. onCreate applies the theme and layout, then setupViews binds the
 * views, reads the user id from LocalDatabase and starts the first load when the device is online
 * and a user id exists. loadReports appends results to the list shared with ReportsAdapter, and
 * shows the empty-state container with a message when the first page comes back empty. The loading
 * flag stays set for the whole request, so a refresh started during a load is ignored.
 */
package org.telbevia.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.telbevia.app.models.GetReportsModel;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.ReportsApi;

import app.adapters.ReportsAdapter;

import database.LocalDatabase;

import app.misc.DimenUtils;
import app.misc.GridSpacingDecoration;
import app.misc.LocaleUtils;
import app.misc.MessageHelper;
import app.misc.NetworkChecker;
import app.misc.ServerUrls;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportsActivity extends AppCompatActivity {

    /**
     * Shared with ReportsAdapter; it is changed in place and followed by notifyDataSetChanged.
     */
    private List<GetReportsModel> reports = new ArrayList<GetReportsModel>();
    private ReportsAdapter reportsAdapter;
    private CoordinatorLayout layout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    /**
     * Filled from LocalDatabase in setupViews. If it ends up null, the first load is skipped and a
     * login message is shown.
     */
    private String userId = "";
    /**
     * Set when a request starts and cleared in every callback branch; the refresh listener checks
     * it.
     */
    private boolean loading = false;
    /**
     * page is reset to 1 on refresh and compared with 1 to decide whether an empty or failed load
     * shows the empty-state container.
     */
    private int page = 1, totalPages = 0, visibleItem = 0;
    private boolean darkTheme;

    private ShimmerFrameLayout shimmer_view_container;
    private TextView tv_noitem;
    private boolean hasMore = true;
    private SwipeRefreshLayout swipeRefresh;
    private ServerUrls apiUrlBuilder;
    private RelativeLayout adcontainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Here super.onCreate runs first; setTheme is still called before setContentView, so the
        // inflated layout is themed.
        LocaleUtils.applyLayoutDirection(this);
        SharedPreferences sp = getSharedPreferences("push", MODE_PRIVATE);
        // Read before setupViews, which picks the toolbar color from it.
        darkTheme = sp.getBoolean("dark", false);
        setTheme(darkTheme ? R.style.AppThemeDark : R.style.AppThemeLight);

        setContentView(R.layout.layout_report);
        setupViews();


        Button clearReportsBtn = findViewById(R.id.continue_watching_clear_btn);
        // Hidden, so this screen offers no control to clear reports.
        clearReportsBtn.setVisibility(View.GONE);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the back navigation also uses the slide transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    private void loadReports(String user_id, int pageNumber) {
        // Marks a load in progress before the request goes out. Every outcome clears it and stops
        // the spinner, the refresh indicator and the shimmer.
        loading = true;
        RetrofitClient.getRetrofitInstance()
                .create(ReportsApi.class)
                .gettuserreport("YOUR_API_KEY", user_id)
                .enqueue(new Callback<List<GetReportsModel>>() {
                    @Override
                    public void onFailure(Call<List<GetReportsModel>> call, Throwable t) {
                        loading = false;
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        shimmer_view_container.stopShimmer();
                        shimmer_view_container.setVisibility(View.GONE);
                        MessageHelper messageHelper = new MessageHelper(ReportsActivity.this);
                        // Shows a fixed prefix followed by the exception message.
                        messageHelper.showError("ای بابا " + t.getMessage());
                        // The empty-state container is shown only when the failure happens on page
                        // 1.
                        if (page == 1) {
                            layout.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onResponse(Call<List<GetReportsModel>> call, Response<List<GetReportsModel>> response) {
                        if (response.code() == 200) {

                            loading = false;
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            shimmer_view_container.stopShimmer();
                            shimmer_view_container.setVisibility(View.GONE);
                            // An empty body on page 1 shows the container with a fixed not-found
                            // message. For example, a user with no reports sees that message,
                            // while any non-empty body is appended and hides the container.
                            if (response.body().size() == 0 && page == 1) {
                                layout.setVisibility(View.VISIBLE);
                                tv_noitem.setText("متاسفانه چیزی پیدا نشد");
                                page = 1;
                            } else {
                                layout.setVisibility(View.GONE);
                                reports.addAll(response.body());

                            }
                            // Runs on both branches, so an empty result still refreshes the list
                            // that was just cleared.
                            reportsAdapter.notifyDataSetChanged();
                        } else {
                            loading = false;
                            progressBar.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                            shimmer_view_container.stopShimmer();
                            shimmer_view_container.setVisibility(View.GONE);
                            MessageHelper messageHelper = new MessageHelper(ReportsActivity.this);
                            // For a non-200 response, the HTTP status message is shown as the
                            // error.
                            messageHelper.showError(response.message());

                        }
                    }
                });
    }

    /**
     * Binds all views, sets up the list and refresh handling, and decides whether to start the
     * first load.
     */
    private void setupViews() {
        // firstly init api url builder
        apiUrlBuilder = new ServerUrls();

        swipeRefresh = findViewById(R.id.swipe_layout);
        layout = findViewById(R.id.coordinator_lyt);
        progressBar = findViewById(R.id.item_progress_bar);
        shimmer_view_container = findViewById(R.id.shimmer_view_container);
        // Starts right away; whichever path ends the load, or the fallback at the end of this
        // method, stops and hides it.
        shimmer_view_container.startShimmer();
        tv_noitem = findViewById(R.id.tv_noitem);


        adcontainer = findViewById(R.id.adView);
        Toolbar toolbar = findViewById(R.id.appBar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setTitle("گزارش های شما");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Depends on darkTheme already being read in onCreate.
        toolbar.setBackgroundColor(darkTheme ? getResources().getColor(R.color.black_window_light) : getResources().getColor(R.color.colorPrimary));
        LocalDatabase db = new LocalDatabase(this);

        userId = db.getUser().getUserId();

        // The database is closed once the user id has been read; this screen does not use it
        // again.
        db.close();

        recyclerView = findViewById(R.id.recyclerView);

        // A one-column grid with 0dp spacing, which shows the reports as a single vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.addItemDecoration(new GridSpacingDecoration(1, DimenUtils.dpToPx(this, 0), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        reportsAdapter = new ReportsAdapter(ReportsActivity.this, reports);
        recyclerView.setAdapter(reportsAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // a load still running stops the spinner itself and would append its reports to this one's
                if (loading) {
                    return;
                }
                // The list is cleared and announced before reloading because loadReports appends;
                // otherwise rows from the earlier load would be repeated.
                recyclerView.removeAllViews();
                page = 1;
                reports.clear();
                reportsAdapter.notifyDataSetChanged();
                if (new NetworkChecker(ReportsActivity.this).isConnected()) {
                    loadReports(userId, page);
                } else {
                    tv_noitem.setText(getString(R.string.no_internet));
                    shimmer_view_container.stopShimmer();
                    shimmer_view_container.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    layout.setVisibility(View.VISIBLE);

                }
            }
        });

        if (new NetworkChecker(ReportsActivity.this).isConnected()) {
            if (userId != null) {
                loadReports(userId, page);
                // Returning here skips the fallback below, which would otherwise stop the shimmer
                // while the load runs.
                return;
            } else {
                tv_noitem.setText(getString(R.string.please_login_first_to_see_favorite_list));

            }
        } else {
            tv_noitem.setText(getString(R.string.no_internet));

        }

        // Reached only when there is no user id or no connection; it ends the placeholder and
        // shows the message set above.
        shimmer_view_container.stopShimmer();
        shimmer_view_container.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
    }
}
