/*
 * Shows the user's subscription screen. onCreate picks a light or dark theme from the "push"
 * preferences, forces a right-to-left layout, binds the views and reads the user id. onStart then
 * loads the data, and pull-to-refresh repeats the same load. The plan card is filled at once from
 * the local database and stored preferences, while the active and past subscriptions arrive later
 * through an asynchronous Retrofit call. A shimmer placeholder stands in for the swipe-refresh
 * content until that reply comes. Having no network, or getting a failed reply, shows the
 * coordinator layout and hides the main content.
 */
package org.telbevia.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.SubscriptionApi;
import org.telbevia.app.network.model.ActiveSubscription;
import org.telbevia.app.network.model.SubscriptionHistory;
import org.telbevia.app.network.model.User;

import app.adapters.SubscriptionAdapter;

import app.misc.NetworkChecker;
import app.misc.StatusStore;
import app.misc.SubscriptionUtils;
import app.misc.LocaleUtils;

import database.LocalDatabase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SubscriptionActivity extends AppCompatActivity {

    private String userId;
    private Toolbar toolbar;
    private boolean darkMode;
    private Button upgradeButton;
    private TextView emailText;
    private CardView activePlanCard;
    private LinearLayout subRootLayout;
    private ShimmerFrameLayout shimmerView;
    private TextView activePlanText;
    private TextView expireDateText;
    private View historyView, activeView;
    private SubscriptionAdapter adapter;
    /**
     * Replaced by the active list of each successful history reply.
     */
    private List<ActiveSubscription> activeSubscriptions = new ArrayList<>();
    private RelativeLayout activeTitleLayout;
    private RelativeLayout historyTitleLayout;
    private ProgressBar progressBar;
    private TextView noHistoryText;
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView inactiveSubList;
    private LinearLayout historyHeaderLayout;
    private LinearLayout noCurrentSubLayout;
    private TextView datesText;
    private LinearLayout subHistoryLayout;
    private TextView userNameText;
    private SwipeRefreshLayout swipeLayout;

    /**
     * Runs synchronously on the calling thread. It needs both an active-subscription row and a
     * user row in the local database; if either count is zero, the whole card is hidden. The title
     * comes from the stored "SUBS_COLUMN_PACKAGE_TITLE" string. "Free" (any letter case) shows a
     * no-subscription label, the gift title shows itself, and both of these hide the expiry views.
     * Any other title is shown as stored.
     */
    private void loadSubscriptionHeader() {
        LocalDatabase session = new LocalDatabase(this);
        if (session.getActiveCount() > 0 && session.getUserCount() > 0) {
            activePlanCard.setVisibility(View.VISIBLE);
            StatusStore prefUtils = new StatusStore(getApplicationContext());
            User usr = session.getUser();
            userNameText.setText(usr.getName());
            emailText.setText(usr.getEmail());
            String packageTitle = prefUtils.getString("SUBS_COLUMN_PACKAGE_TITLE");
            if (packageTitle.equalsIgnoreCase("Free")) {
                activePlanText.setText("بدون اشتراک");
                // INVISIBLE keeps the view's space in the layout. Nothing in this method makes
                // these views visible again, so they stay hidden on later refreshes.
                expireDateText.setVisibility(View.INVISIBLE);
                datesText.setVisibility(View.INVISIBLE);
            } else if (packageTitle.equalsIgnoreCase("اشتراک هدیه")) {
                activePlanText.setText("اشتراک هدیه");
                expireDateText.setVisibility(View.INVISIBLE);
                datesText.setVisibility(View.INVISIBLE);
            } else {
                activePlanText.setText(prefUtils.getString("SUBS_COLUMN_PACKAGE_TITLE"));
            }

            // The expiry text is set in all three branches, even when the views showing it are
            // hidden.
            expireDateText.setText(prefUtils.getString("SUBS_COLUMN_EXPIRE_DATE"));
        } else {
            activePlanCard.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the API from the shared Retrofit instance and sends the token with the userId that
     * onCreate read. enqueue returns at once, and the reply is handled in the callbacks below.
     * loadSubscriptionHeader is called right after this returns, so the header fills before the
     * history arrives.
     */
    private void loadSubscriptionHistory() {
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        SubscriptionApi api = retrofit.create(SubscriptionApi.class);

        String authenticationToken = "YOUR_API_KEY";

        Call<SubscriptionHistory> call = api.getSubscriptionHistory(authenticationToken, userId);
        call.enqueue(new Callback<SubscriptionHistory>() {
            @Override
            public void onResponse(Call<SubscriptionHistory> call, Response<SubscriptionHistory> response) {
                // The body is read before the status check. On a non-success reply it is null, and
                // it is used only inside the 200 branch.
                SubscriptionHistory subscriptionHistory = response.body();

                // Only exactly 200 counts as success. A 201 or 204, for example, goes to the
                // failure path.
                if (response.code() == 200) {
                    shimmerView.stopShimmer();
                    shimmerView.setVisibility(View.GONE);
                    swipeLayout.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);

                    activeSubscriptions = subscriptionHistory.getActiveSubscription();

                    // Check Active Subscription in history
                    if (subscriptionHistory.getActiveSubscription().size() > 0) {
                        noCurrentSubLayout.setVisibility(View.GONE);
                    } else {
                        noCurrentSubLayout.setVisibility(View.VISIBLE);
                    }

                    // Check Inactive Subscription in history
                    if (subscriptionHistory.getInactiveSubscription().size() > 0) {
                        noHistoryText.setVisibility(View.GONE);
                        subHistoryLayout.setVisibility(View.VISIBLE);

                        // A new adapter is built on every successful reply, so a refresh replaces
                        // the old list rather than adding to it.
                        adapter = new SubscriptionAdapter(subscriptionHistory.getInactiveSubscription(),
                                SubscriptionActivity.this);
                        inactiveSubList.setAdapter(adapter);
                    } else {
                        noHistoryText.setVisibility(View.VISIBLE);
                        subHistoryLayout.setVisibility(View.GONE);
                    }

                    progressBar.setVisibility(View.GONE);
                } else {
                    // Wraps a non-200 reply in an HttpException and passes it to onFailure, so
                    // HTTP errors and network errors end in the same screen state.
                    onFailure(call, new retrofit2.HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<SubscriptionHistory> call, Throwable t) {
                shimmerView.setVisibility(View.GONE);
                shimmerView.stopShimmer();
                swipeLayout.setRefreshing(false);
                coordinatorLayout.setVisibility(View.VISIBLE);
                subRootLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                t.printStackTrace();
            }
        });
    }

    /**
     * Must run after setContentView; before that, findViewById finds nothing and every field stays
     * null. onStart and the dark-mode styling both rely on these fields.
     */
    private void bindViews() {
        upgradeButton = findViewById(R.id.upgrade_bt);
        toolbar = findViewById(R.id.subscription_toolbar);
        inactiveSubList = findViewById(R.id.inactive_sub_rv);
        noCurrentSubLayout = findViewById(R.id.no_current_sub_layout);
        progressBar = findViewById(R.id.progress_bar);
        subHistoryLayout = findViewById(R.id.sub_history_layout);
        noHistoryText = findViewById(R.id.no_history_tv);
        coordinatorLayout = findViewById(R.id.coordinator_lyt);
        subRootLayout = findViewById(R.id.sub_root_layout);
        shimmerView = findViewById(R.id.shimmer_view_container);
        swipeLayout = findViewById(R.id.swipe_layout);

        historyHeaderLayout = findViewById(R.id.history_header_layout);
        activeTitleLayout = findViewById(R.id.active_layout_title);
        historyTitleLayout = findViewById(R.id.history_layout_title);

        historyView = findViewById(R.id.history_view);
        activeView = findViewById(R.id.active_view);

        activePlanCard = findViewById(R.id.active_plan_card_view);
        userNameText = findViewById(R.id.active_user_name);
        emailText = findViewById(R.id.active_email);
        activePlanText = findViewById(R.id.active_active_plan);
        expireDateText = findViewById(R.id.active_expire_date);
        datesText = findViewById(R.id.dates);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the theme is set, so the direction is in place
        // before any view is created.
        LocaleUtils.applyLayoutDirection(this);
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        darkMode = sharedPreferences.getBoolean("dark", false);
        // The theme must be chosen before setContentView, because the layout takes its styles when
        // it is inflated.
        if (darkMode) {
            setTheme(R.style.AppThemeDark);
        }else{
            setTheme(R.style.AppThemeLight);
        }
        setContentView(R.layout.activity_subscription);
        // setLayoutDirection exists from API 17 (JELLY_BEAN_MR1). The "fa" locale makes the layout
        // direction right-to-left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration configuration = getResources().getConfiguration();
            configuration.setLayoutDirection(new Locale("fa"));
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }


        bindViews();
        // Dark mode recolors views that the layout styles for light mode, so this has to come
        // after bindViews.
        if (darkMode) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));
            historyView.setBackgroundColor(getResources().getColor(R.color.black_1_transarent));
            activeView.setBackgroundColor(getResources().getColor(R.color.black_1_transarent));

            activeTitleLayout.setBackgroundColor(getResources().getColor(R.color.black_transparent));
            historyTitleLayout.setBackgroundColor(getResources().getColor(R.color.black_transparent));

            historyHeaderLayout.setBackgroundColor(getResources().getColor(R.color.black_1_transarent));
            upgradeButton.setBackground(getResources().getDrawable(R.drawable.btn_rounded_primary));
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("اشتراک من");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        inactiveSubList.setLayoutManager(new LinearLayoutManager(this));
        inactiveSubList.setHasFixedSize(true);
        inactiveSubList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Read once here. Every later history request, including pull-to-refresh, sends this
        // value.
        userId = SubscriptionUtils.getUserId2(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After finishing with the slide animation, it still returns whatever the superclass
        // returns rather than true.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs every time the activity becomes visible, for example on returning from
     * PurchasePlanActivity. Each time it sets the listeners again and reloads both the header and
     * the history.
     */
    @Override
    protected void onStart() {
        super.onStart();
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swaps the list for the shimmer right away. The list comes back only in
                // onResponse, or not at all if the request fails.
                shimmerView.startShimmer();
                shimmerView.setVisibility(View.VISIBLE);
                swipeLayout.setVisibility(View.GONE);

                // Checks the connection before sending anything. When offline, it shows the same
                // error state as onFailure without making a request.
                if (new NetworkChecker(SubscriptionActivity.this).isConnected()) {
                    loadSubscriptionHistory();
                    loadSubscriptionHeader();
                } else {
                    shimmerView.setVisibility(View.GONE);
                    shimmerView.stopShimmer();
                    swipeLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    subRootLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // Starts the animation but does not set the shimmer visible; its visibility comes from the
        // layout on first load.
        shimmerView.startShimmer();
        swipeLayout.setVisibility(View.GONE);

        if (new NetworkChecker(this).isConnected()) {
            loadSubscriptionHistory();
            loadSubscriptionHeader();
        } else {
            shimmerView.setVisibility(View.GONE);
            shimmerView.stopShimmer();
            swipeLayout.setRefreshing(false);
            coordinatorLayout.setVisibility(View.VISIBLE);
            subRootLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

        // Opens PurchasePlanActivity. This activity stays on the back stack, so returning to it
        // runs onStart again.
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SubscriptionActivity.this, PurchasePlanActivity.class));
            }
        });
    }
}
