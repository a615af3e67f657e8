/*
 * Shows the signed-in user's favourites in a three-column poster grid, paged from the server. The
 * first page loads the first time the page becomes visible with its view made, the next page when
 * a scroll ends with the list unable to go further down, and pull-to-refresh starts again from
 * page 1. setupViews binds the views, reads the user id and adds the scroll and refresh listeners;
 * these and setUserVisibleHint call loadFavorites, whose callbacks append to the shared favourites
 * list and clear the loading flag. The flag must be set before each request so the scroll and
 * refresh paths do not start a second one. A null user id shows a login prompt with a button that
 * opens LoginActivity.
 */
package app.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.telbevia.app.LoginActivity;
import org.telbevia.app.MainActivity;
import org.telbevia.app.R;
import org.telbevia.app.models.CommonModels;
import org.telbevia.app.models.Movie;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.FavouriteApi;

import app.adapters.PosterGridAdapter;
import app.misc.DimenUtils;
import app.misc.GridSpacingDecoration;
import app.misc.MessageHelper;
import app.misc.NetworkChecker;
import app.misc.ServerUrls;
import app.misc.SubscriptionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteFragment extends Fragment {

    private PosterGridAdapter adapter;
    private RecyclerView recyclerView;
    private List<CommonModels> favourites = new ArrayList<>();
    private MainActivity activity;
    /**
     * Blocks a second page request, or a refresh, while one is in flight. It is set before each
     * request and cleared by the callbacks.
     */
    private boolean loading = false;
    /**
     * The last page requested. It starts at 1, refresh resets it to 1 and a failed later page
     * takes it back.
     */
    private int page = 1;
    private int totalPages = 0;
    private ProgressBar loadingBar;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Made visible only when there is no user id; its click opens LoginActivity.
     */
    Button loginButton;
    private SwipeRefreshLayout swipeRefresh;
    private TextView noItemText;
    private RelativeLayout adContainer;

    private LinearLayout searchRootLayout;
    private CardView searchBar;
    private ImageView menuButton, searchButton;
    private TextView pageTitle;

    /**
     * Sum of dy in the direction currently watched for, reset to 0 each time the search bar
     * toggles.
     */
    private int scrollDistance = 0;
    /**
     * True while a downward scroll is awaited to hide the bar, false after hiding while an upward
     * scroll is awaited.
     */
    private boolean searchVisible = true;

    /**
     * The state the bar was last animated to, used by animateSearchBar to skip repeat requests.
     */
    boolean searchHidden = false;

    /**
     * Replaced in setupViews with the stored user id; null is read as not logged in by
     * setUserVisibleHint and the failure message.
     */
    private String currentUserId = "";
    /**
     * Set the first time the page loads while visible, so later visibility changes don't reload
     * it.
     */
    private boolean fetched = false;

    private ShimmerFrameLayout shimmerLayout;
    private ServerUrls repository;

    /**
     * Example: a 56 px tall search root slides to translationY -112 when hiding and back to 0 when
     * showing, over 300 ms after a 100 ms delay.
     */
    private void animateSearchBar(boolean isHidden) {

        if ((searchHidden && isHidden) || ((!searchHidden && !isHidden))) return;
        searchHidden = isHidden;
        // Slide the search bar out of view when hidden, back in place otherwise
        int toValue = isHidden ? -searchRootLayout.getHeight() * 2 : 0;
        ViewPropertyAnimator viewPropertyAnimator = searchRootLayout.animate()
                .translationY(toValue)
                .setStartDelay(100)
                .setDuration(300);
        viewPropertyAnimator.start();
    }

    /**
     * Asks for one page of a user's favourites and appends the answer to favourites, never
     * replacing it, so a fresh start needs the list cleared first, as onRefresh does. Callers set
     * loading to true before calling, and both callbacks set it back to false.
     */
    private void loadFavorites(String userId, int pageNumber) {

        Call<List<Movie>> call = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class)
                .getFavoriteList("YOUR_API_KEY",
                        userId, pageNumber);
        call.enqueue(new Callback<List<Movie>>() {
            @Override
            public void onFailure(Call<List<Movie>> call, Throwable t) {

                // Cleared first so the next bottom scroll or refresh is free to ask again.
                loading = false;
                loadingBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);

                // The error message depends only on whether currentUserId is null, not on the
                // Throwable. A screen already left gets none.
                if (currentUserId == null && isAdded()) {
                    new MessageHelper(getActivity()).showMessage(getString(R.string.please_login_first_to_see_favorite_list));
                } else if (isAdded()) {
                    new MessageHelper(getActivity()).showMessage(getString(R.string.fetch_error));
                }

                // The empty state appears only when page 1 fails. Failures on later pages keep the
                // items already shown, and the page is asked for again on the next scroll.
                if (page == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                } else {
                    page = page - 1;
                }
            }

            @Override
            public void onResponse(Call<List<Movie>> call, Response<List<Movie>> response) {

                // Only status 200 counts as success; any other code goes to the else branch.
                if (response.code() == 200) {
                    loading = false;
                    swipeRefresh.setRefreshing(false);
                    loadingBar.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);

                    // An empty first page shows the empty state. An empty later page adds nothing
                    // and leaves page where it was: with pages 1 and 2 shown and page 3 empty,
                    // page stays 3 and the next bottom scroll asks for 4.
                    if (response.body().size() == 0 && page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                        noItemText.setText("متاسفانه چیزی پیدا نشد");
                        page = 1;
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }

                    // Each Movie becomes a CommonModels with thumbnail, title, quality, release
                    // and id; isTvseries "0" gives type "movie" and any other value "tvseries".
                    for (int i = 0; i < response.body().size(); i++) {
                        CommonModels commongrid = new CommonModels();
                        commongrid.setImageUrl(response.body().get(i).getThumbnailUrl());
                        commongrid.setTitle(response.body().get(i).getTitle());
                        commongrid.setQuality(response.body().get(i).getVideoQuality());
                        commongrid.setReleaseDate(response.body().get(i).getRelease());
                        commongrid.setVideoType(
                                response.body().get(i).getIsTvseries().equals("0") ? "movie" : "tvseries");
                        commongrid.setId(response.body().get(i).getVideosId());
                        favourites.add(commongrid);
                    }

                    // The adapter holds this same list object, so the appended items show after
                    // this notice.
                    adapter.notifyDataSetChanged();

                } else {
                    loading = false;
                    loadingBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    if (isAdded()) new MessageHelper(getActivity()).showMessage(getString(R.string.fetch_error));
                    // A non-200 answer is handled like a failure. Example: page 3 answers with
                    // another code, page goes back to 2, and the next bottom scroll asks for 3
                    // again.
                    if (page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        page = page - 1;
                    }
                }
            }
        });

    }

    /**
     * Needs menuButton and searchButton to be assigned already, which happens in setupViews from
     * onViewCreated.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Set on every start; each call replaces the listener set before instead of adding one.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openDrawer();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openSearch();
            }
        });
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        getActivity().setTitle(getResources().getString(R.string.favorite));
        setupViews(v);

        pageTitle.setText(getResources().getString(R.string.favorite));

        // Dark mode recolors the header title, search card and search icon and swaps the menu
        // icon; light mode only sets logo_dark2 in the logomain view.
        if (activity.isDark) {
            pageTitle.setTextColor(activity.getResources().getColor(R.color.white));
            searchBar.setCardBackgroundColor(activity.getResources().getColor(R.color.custom_gray));
            menuButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_menu));
            searchButton.setColorFilter(activity.getResources().getColor(R.color.white));
        } else {
            ImageView logoMain = v.findViewById(R.id.logomain);
            logoMain.setImageDrawable(activity.getResources().getDrawable(R.drawable.logo_dark2));
        }
        // A page shown before its view existed loads now.
        setUserVisibleHint(getUserVisibleHint());

    }

    private void setupViews(View v) {

        repository = new ServerUrls();

        swipeRefresh = v.findViewById(R.id.swipe_layout);
        coordinatorLayout = v.findViewById(R.id.coordinator_lyt);
        loadingBar = v.findViewById(R.id.item_progress_bar);
        shimmerLayout = v.findViewById(R.id.shimmer_view_container);
        // Started when the view is made; it stops once a load ends, the user id is missing or the
        // device is offline.
        shimmerLayout.startShimmer();
        noItemText = v.findViewById(R.id.tv_noitem);
        loginButton = v.findViewById(R.id.gologin);
        adContainer = v.findViewById(R.id.adView);

        // The login activity is started over this screen.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent loginIntent = new Intent(getActivity(),
                        LoginActivity.class);

                startActivity(loginIntent);
            }
        });

        searchRootLayout = v.findViewById(R.id.search_root_layout);
        searchBar = v.findViewById(R.id.search_bar);
        menuButton = v.findViewById(R.id.bt_menu);
        pageTitle = v.findViewById(R.id.page_title_tv);
        searchButton = v.findViewById(R.id.search_iv);

        // Read once per view creation; every later loadFavorites call uses this value.
        currentUserId = SubscriptionUtils.getUserId2(getContext());

        recyclerView = v.findViewById(R.id.recyclerView);
        // Three columns with no spacing between posters.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(3,
                DimenUtils.dpToPx(getActivity(), 0), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter gets the favourites field itself, so lists are changed in place and never
        // reassigned.
        adapter = new PosterGridAdapter(getContext(), favourites);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the list can't scroll down any further
                if (!recyclerView.canScrollVertically(1) && !loading) {
                    // Raised before the request so a failed page can be stepped back in the
                    // callbacks.
                    page = page + 1;
                    loading = true;
                    loadingBar.setVisibility(View.VISIBLE);
                    loadFavorites(currentUserId, page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The check runs before this event's dy is added, so the bar toggles on the event
                // after the sum first passes 20 in the awaited direction.
                if (scrollDistance > 20 && searchVisible) {
                    animateSearchBar(true);
                    searchVisible = false;
                    scrollDistance = 0;
                } else if (scrollDistance < -20 && !searchVisible) {
                    animateSearchBar(false);
                    searchVisible = true;
                    scrollDistance = 0;
                }
                // Movement against the awaited direction is ignored, not subtracted.
                if ((searchVisible && dy > 0) || (!searchVisible && dy < 0)) {
                    scrollDistance += dy;
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A page still on its way would land in the cleared list, so a pull then is left
                // to that page, whose answer ends the refresh indicator.
                if (loading) return;
                recyclerView.removeAllViews();
                // Reset before the request so the callbacks treat the answer as the first page and
                // show the empty state if it fails.
                page = 1;

                favourites.clear();
                adapter.notifyDataSetChanged();

                // Offline, loading stays false and the spinner is stopped here, since no callback
                // will run.
                if (new NetworkChecker(getContext()).isConnected()) {
                    loading = true;
                    loadFavorites(currentUserId, page);
                } else {
                    noItemText.setText(getString(R.string.no_internet));
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);

                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_movies, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Load the list only the first time the page becomes visible with its view made (a pager
        // may tell it before; onViewCreated asks again)
        if (isVisibleToUser && !fetched && getView() != null) {
            fetched = true;

            // Checks the network first and then the user id; only when both pass is a request
            // made.
            if (new NetworkChecker(getContext()).isConnected()) {

                if (currentUserId != null) {
                    loading = true;
                    loadFavorites(currentUserId, page);
                    // Returns so the indicators below keep running until the request's callbacks
                    // stop them.
                    return;
                } else {
                    // No user id: the text asks the user to log in and the login button is shown.
                    noItemText.setText(getString(R.string.please_login_first_to_see_favorite_list));
                    loginButton.setVisibility(View.VISIBLE);
                }

            } else {
                noItemText.setText(getString(R.string.no_internet));
            }

            // Shared by the no-login and offline paths: the shimmer stops and the container with
            // its message appears.
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);

        }

    }


}
