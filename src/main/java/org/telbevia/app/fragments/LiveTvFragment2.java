/*
 * Activity that lists live TV categories fetched with Retrofit. onCreate inflates the layout and
 * calls setupViews, which shows a notice, binds the views and attaches the adapter to the
 * categories list. setupViews then starts the first fetch, or shows the empty view when offline.
 * The network callbacks and the swipe refresh both change that list in place and toggle the
 * shimmer, progress bar, refresh spinner and empty view. A scroll listener slides the search
 * layout away and back as the user scrolls down and up.
 */
package org.telbevia.app.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import org.telbevia.app.R;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.LiveTvApi;
import org.telbevia.app.network.model.LiveTvCategory;

import app.adapters.LiveTvCategoryAdapter;

import app.misc.NetworkChecker;
import app.misc.MessageHelper;
import app.misc.ServerUrls;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An activity that shows a notice dialog on every create and loads live TV categories on every
 * create.
 */
public class LiveTvFragment2 extends AppCompatActivity {

	private RecyclerView recyclerView;
	private LiveTvCategoryAdapter categoryAdapter;
	/**
	 * The adapter holds this list by reference. It is only cleared and refilled, followed by
	 * notifyDataSetChanged, and is never reassigned.
	 */
	private List<LiveTvCategory> categories = new ArrayList<>();
	private ShimmerFrameLayout shimmerContainer;
	/**
	 * One per activity, so a recreated activity fetches its categories again.
	 */
	private boolean loaded = false;
	private ProgressBar progressBar;
	private SwipeRefreshLayout swipeLayout;
	private TextView emptyText;
	private RelativeLayout adViewContainer;
	private CoordinatorLayout coordinatorLayout;
	private ServerUrls serverUrls;
	private LinearLayout searchRootLayout;
	private ImageView menuButton;
	private ImageView searchButton;
	private TextView pageTitle;
	private CardView searchBar;
	/**
	 * Counts the pixels scrolled toward a state change since the search layout last moved. It
	 * resets to 0 after each move.
	 */
	private int scrollOffset = 0;
	private boolean searchBarShown = true;
	/**
	 * Mirrors the translation applied by animateSearchBar. A value of true means the layout is
	 * moved up.
	 */
	boolean searchBarExpanded = false;

	private void animateSearchBar(final boolean shouldExpand) {
		// Returns when the requested state is already applied, so repeated calls don't restart the
		// animation.
		if ((searchBarExpanded && shouldExpand) || (!searchBarExpanded && !shouldExpand)) {
			return;
		} else {
			searchBarExpanded = shouldExpand;
			// Expanding moves the layout up by twice its height, so a 56 px layout goes to -112.
			// Collapsing puts it back at 0.
			int moveY = shouldExpand ? -(searchRootLayout.getHeight() * 2) : 0;
			searchRootLayout.animate().translationY(moveY).setStartDelay(100).setDuration(300).start();
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_livetv);
		// Must follow setContentView because it looks up views in that layout. Must precede the
		// title lines because pageTitle is assigned inside it.
		setupViews();
		pageTitle.setText(getResources().getString(R.string.live_tv));
		menuButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		// Replaces the title set three lines earlier with a fixed escaped string, so this string
		// is the one the page shows.
		pageTitle.setText("\u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u06cc\u0646 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0641\u0642\u0637 \u0628\u0627 \u0627\u06cc \u067e\u06cc \u0627\u06cc\u0631\u0627\u0646 \u0627\u0645\u06a9\u0627\u0646 \u067e\u0630\u06cc\u0631 \u0627\u0633\u062a. \u0644\u0637\u0641\u0627 \u0641\u06cc\u0644\u062a\u0631 \u0634\u06a9\u0646 \u062e\u0648\u062f \u0631\u0627 \u062e\u0627\u0645\u0648\u0634 \u06a9\u0646\u06cc\u062f \u0648 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0631\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u06a9\u0646\u06cc\u062f.");

	}



	private void loadLiveTvCategories() {

		LiveTvApi api = RetrofitClient.getRetrofitInstance().create(LiveTvApi.class);

		Call<List<LiveTvCategory>> categoriesCall = api.getLiveTvCategories("YOUR_API_KEY");
		// enqueue runs the request in the background, and Retrofit on Android delivers onResponse
		// or onFailure on the main thread, so the view changes below are allowed.
		categoriesCall.enqueue(new Callback<List<LiveTvCategory>>() {
			@Override
			public void onResponse(Call<List<LiveTvCategory>> call, Response<List<LiveTvCategory>> response) {
				swipeLayout.setRefreshing(false);
				progressBar.setVisibility(View.GONE);
				shimmerContainer.stopShimmer();
				shimmerContainer.setVisibility(View.GONE);
				// Only status 200 fills the list. Any other code, including other 2xx codes, takes
				// the error branch.
				if(response.code() == 200) {
					// Results replace the list, so a refresh made while an earlier load was on its
					// way does not list them twice.
					categories.clear();
					categories.addAll(response.body());
					// With an empty result the empty view appears and says so.
					if (categories.size() == 0) {// show empty view
						emptyText.setText("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0686\u06cc\u0632\u06cc \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f");
						coordinatorLayout.setVisibility(View.VISIBLE);
					} else {
						// Redraws the rows from the refilled shared list.
						categoryAdapter.notifyDataSetChanged();
					}
				}else{
					swipeLayout.setRefreshing(false);
					progressBar.setVisibility(View.GONE);
					shimmerContainer.stopShimmer();
					shimmerContainer.setVisibility(View.GONE);
					coordinatorLayout.setVisibility(View.VISIBLE);
					emptyText.setText(getResources().getString(R.string.something_went_text));
					new MessageHelper(LiveTvFragment2.this).showMessage("\u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f");

				}
			}


			@Override
			public void onFailure(Call<List<LiveTvCategory>> call, Throwable t) {
				swipeLayout.setRefreshing(false);
				progressBar.setVisibility(View.GONE);
				shimmerContainer.stopShimmer();
				shimmerContainer.setVisibility(View.GONE);
				coordinatorLayout.setVisibility(View.VISIBLE);
				emptyText.setText(getResources().getString(R.string.something_went_text));
				t.printStackTrace();
			}
		});

	}

	private void setupViews() {
		AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);

		dlgAlert.setMessage("All of the content on this app is free content that available on the Internet. We have only collected them.\n" +
				"none of content in this app doesn't included \"Unauthorized Use of Copyrighted Content\".");

		dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		dlgAlert.create().show();

		adViewContainer = findViewById(R.id.adView);
		serverUrls = new ServerUrls();
		shimmerContainer = findViewById(R.id.shimmer_view_container);
		shimmerContainer.startShimmer();
		progressBar = findViewById(R.id.item_progress_bar);
		swipeLayout = findViewById(R.id.swipe_layout);
		coordinatorLayout = findViewById(R.id.coordinator_lyt);
		emptyText = findViewById(R.id.tv_noitem);
		searchRootLayout = findViewById(R.id.search_root_layout);
		searchBar = findViewById(R.id.search_bar);
		menuButton = findViewById(R.id.bt_menu);
		pageTitle = findViewById(R.id.page_title_tv);
		searchButton= findViewById(R.id.search_iv);
		recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		categoryAdapter = new LiveTvCategoryAdapter(this, categories);
		recyclerView.setAdapter(categoryAdapter);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// The checks run before this event's dy is added, so the layout moves on the event
				// after the total passes 20. For example, while shown, dy values of 8, 8 and 8
				// give 8, 16 and 24, and the fourth event hides the layout and resets the total to
				// 0.
				if (scrollOffset > 20 && searchBarShown) {
					animateSearchBar(true);
					searchBarShown = false;
					scrollOffset = 0;
				} else if (scrollOffset < -20 && !searchBarShown) {
					animateSearchBar(false);
					searchBarShown = true;
					scrollOffset = 0;
				}
				// Only scrolling that would change the state counts: down (dy > 0) while shown and
				// up (dy < 0) while hidden. Scrolling the other way is ignored rather than
				// subtracted.
				if ((searchBarShown && dy > 0) || (!searchBarShown && dy < 0)) {
					scrollOffset += dy;
				}
			}
		});

		// Each activity fetches once here. Later loads rely on swipe-to-refresh.
		if (!loaded) {
			loaded = true;
			// When offline, the shimmer stops and the no-internet text shows, and the user can
			// retry by swiping.
			if (new NetworkChecker(this).isConnected()) {// check connection
				loadLiveTvCategories();
			} else {// show empty view
				emptyText.setText(getString(R.string.no_internet));
				shimmerContainer.stopShimmer();
				shimmerContainer.setVisibility(View.GONE);
				coordinatorLayout.setVisibility(View.VISIBLE);
			}
		}
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Hides the empty view, then clears the list and the RecyclerView's child views
				// before asking for new data, so stale rows vanish while the request runs.
				coordinatorLayout.setVisibility(View.GONE);
				// remove data from list and get new data
				categories.clear();
				recyclerView.removeAllViews();
				categoryAdapter.notifyDataSetChanged();
				if (new NetworkChecker(LiveTvFragment2.this).isConnected()) {// check connection
					loadLiveTvCategories();
				} else {// show empty view
					emptyText.setText(getString(R.string.no_internet));
					shimmerContainer.stopShimmer();
					shimmerContainer.setVisibility(View.GONE);
					// The spinner is stopped here because no network callback will arrive to stop
					// it.
					swipeLayout.setRefreshing(false);
					coordinatorLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}



	@Override
	public void onStart() {
		// Adds nothing beyond the superclass call, since loading is started from onCreate.
		super.onStart();
	}



}
