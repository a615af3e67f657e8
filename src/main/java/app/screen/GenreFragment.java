/*
 * Shows a two-column grid of genres fetched from the server, with a shimmer placeholder while
 * loading and a message area for no-network, empty or failed results. onViewCreated binds the
 * views, applies the dark or light theme and sets up the grid, the scroll listener and
 * pull-to-refresh. The first load starts from setUserVisibleHint once the fragment is visible, and
 * later loads come from swipe refresh. Both paths call loadGenres, whose callback refills the
 * shared genreModels list read by the adapter and stops the loading indicators. Scrolling the grid
 * slides the search bar out and back through animateSearchBar.
 */
package app.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import org.telbevia.app.MainActivity;
import org.telbevia.app.R;
import app.adapters.GenreAdapter;
import app.misc.DimenUtils;
import app.misc.GridSpacingDecoration;
import app.misc.MessageHelper;
import app.misc.NetworkChecker;
import app.misc.ServerUrls;
import org.telbevia.app.models.CommonModels;
import org.telbevia.app.models.home_content.AllGenre;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.GenreApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenreFragment extends Fragment {

    private MainActivity activity;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private RelativeLayout adView;
    private CoordinatorLayout coordinatorLayout;
    private ServerUrls dataHelper;
    private GenreAdapter genreAdapter;
    private TextView noItemText, pageTitle;
    private LinearLayout searchRootLayout;
    private ImageView menuButton, searchIcon;
    private CardView searchBar;
    /**
     * The same list instance is passed to GenreAdapter and is never reassigned; it is only cleared
     * and refilled in place, and each change is followed by notifyDataSetChanged.
     */
    private List<CommonModels> genreModels = new ArrayList<>();
    /**
     * Pixels scrolled since the last toggle, counted only in the direction that would toggle the
     * search bar next; it is reset to 0 on each toggle.
     */
    private int scrollDistance = 0;
    /**
     * headerVisible decides which scroll direction onScrolled counts, and loaded makes the
     * visibility-triggered load happen only once.
     */
    private boolean headerVisible = true, loaded = false;
    ShimmerFrameLayout shimmer;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The cast to MainActivity is needed because the fragment calls its openDrawer, openSearch
        // and isDark; a host of any other activity type throws ClassCastException here.
        activity = (MainActivity) getActivity();
        return layoutInflater.inflate(R.layout.layout_country, viewGroup, false);
    }


    @Override
    public void onStart() {
        super.onStart();


        // menuButton and searchIcon are assigned in onViewCreated, so this relies on onStart running
        // after it or it throws NullPointerException.
        menuButton.setOnClickListener(v -> {

            activity.openDrawer();

        });

        searchIcon.setOnClickListener(v -> {

            activity.openSearch();

        });



    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.genre));


        adView = view.findViewById(R.id.adView);
        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        shimmer = view.findViewById(R.id.shimmer_view_container);
        swipeRefresh = view.findViewById(R.id.swipe_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        noItemText = view.findViewById(R.id.tv_noitem);
        searchRootLayout = view.findViewById(R.id.search_root_layout);
        searchBar = view.findViewById(R.id.search_bar);
        menuButton = view.findViewById(R.id.bt_menu);
        pageTitle = view.findViewById(R.id.page_title_tv);
        searchIcon = view.findViewById(R.id.search_iv);

        pageTitle.setText(getContext().getResources().getString(R.string.genre));
        // The dark theme recolors the title, search bar and icons, while the light theme only
        // swaps the logo drawable and otherwise keeps the colors from the layout.
        if (activity.isDark){
            pageTitle.setTextColor(activity.getResources().getColor(R.color.white));
            searchBar.setCardBackgroundColor(activity.getResources().getColor(R.color.custom_gray));
            menuButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_menu));
            searchIcon.setColorFilter(activity.getResources().getColor(R.color.white));

        } else {

            ImageView logo = view.findViewById(R.id.logomain);
            logo.setImageDrawable(activity.getResources().getDrawable(R.drawable.logo_dark2));
        }

        // The column count 2 is used both here and in the GridSpacingDecoration below, so the two
        // describe the same grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // 10 dp is converted to pixels for the current screen density before it is passed to the
        // decoration.
        int spacing = DimenUtils.dpToPx(getActivity(), 10);
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, spacing, includeEdge));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        genreAdapter = new GenreAdapter(activity, genreModels,"genre", "genre");
        recyclerView.setAdapter(genreAdapter);
        // Example: with the header visible, scrolls of dy=15 and dy=10 bring scrollDistance to 25.
        // The check runs before the add, so the bar hides on the following onScrolled call and
        // scrollDistance resets to 0. Upward scrolls while visible are never added, so they don't
        // cancel that progress.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Toggle the search bar once more than 20px were scrolled in one direction
                if (scrollDistance > 20 && headerVisible) {
                    animateSearchBar(true);
                    headerVisible = false;
                    scrollDistance = 0;
                } else if (scrollDistance < -20 && !headerVisible) {
                    animateSearchBar(false);
                    headerVisible = true;
                    scrollDistance = 0;
                }

                // Only movement toward the next toggle is counted: down while the header is
                // visible, up while it is hidden.
                if ((headerVisible && dy > 0) || (!headerVisible && dy < 0)) {
                    scrollDistance += dy;
                }
            }
        });

        dataHelper = new ServerUrls();


        // The shimmer starts here and is stopped by every outcome of loadGenres and by both
        // offline branches.
        shimmer.startShimmer();


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied before reloading, so the old genres don't show while
                // loading.
                coordinatorLayout.setVisibility(View.GONE);
                // Clearing the list and notifying the adapter before the request keeps the adapter
                // in step with the now-empty list.
                recyclerView.removeAllViews();
                genreModels.clear();
                genreAdapter.notifyDataSetChanged();
                // Connectivity is checked again on each refresh, and when offline no request is
                // made at all.
                NetworkChecker connection = new NetworkChecker(getContext());
                if (connection.isConnected()) {
                    loadGenres();
                } else {
                    // Same offline handling as in setUserVisibleHint, but it also ends the refresh spinner.
                    noItemText.setText(getString(R.string.no_internet));
                    shimmer.stopShimmer();
                    shimmer.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });



    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only on the first call with isVisibleToUser true once the view is made; later calls
        // do nothing.
        if (isVisibleToUser && !loaded && getView() != null) {
            // Set before the connectivity check, so an offline first visit is not retried on later
            // visibility changes; after that, only swipe refresh loads again.
            loaded = true;
            NetworkChecker connection = new NetworkChecker(getContext());
            if (connection.isConnected()) {
                loadGenres();
            } else {
                noItemText.setText(getString(R.string.no_internet));
                shimmer.stopShimmer();
                shimmer.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each answer replaces genreModels, so a refresh made while an earlier load is on its way does
     * not list the genres twice.
     */
    private void loadGenres(){

        // A new GenreApi proxy is created from the shared Retrofit instance on each call.
        GenreApi api = RetrofitClient.getRetrofitInstance().create(GenreApi.class);
        Call<List<AllGenre>> call = api.getGenre("YOUR_API_KEY");
        // enqueue runs the request off the main thread, and on Android, Retrofit delivers these
        // callbacks on the main thread, so the views can be updated directly.
        call.enqueue(new Callback<List<AllGenre>>() {
            @Override
            public void onResponse(Call<List<AllGenre>> call, Response<List<AllGenre>> response) {
                // Only status 200 counts as success; any other HTTP code, including other 2xx
                // codes, takes the error branch below.
                if(response.code() == 200){

                    shimmer.stopShimmer();
                    shimmer.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // An empty list shows the fixed no-result text in the message area, and a
                    // non-empty one hides the message area.
                    if (response.body().size() == 0){
                        noItemText.setText("متاسفانه چیزی پیدا نشد");
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }
                    genreModels.clear();
                    for (int i = 0; i < response.body().size(); i++) {

                        // Each AllGenre is copied into a CommonModels that carries only the id,
                        // title and image URL.
                        AllGenre genre = response.body().get(i);
                        CommonModels commonModels = new CommonModels();

                        commonModels.setId(genre.getGenreId());
                        commonModels.setTitle(genre.getName());
                        commonModels.setImageUrl(genre.getImageUrl());
                        genreModels.add(commonModels);
                    }
                    genreAdapter.notifyDataSetChanged();

                } else {
                    swipeRefresh.setRefreshing(false);
                    shimmer.stopShimmer();
                    shimmer.setVisibility(View.GONE);
                    // getString and getActivity need an attached fragment, and the answer can
                    // arrive after the user has left the screen, so the message is skipped once
                    // the fragment is detached.
                    if (isAdded()) new MessageHelper(getActivity()).showMessage(getString(R.string.fetch_error));
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<List<AllGenre>> call, Throwable t) {
                // Failures without an HTTP response, such as network or conversion errors, end the
                // same way as a non-200 answer.
                swipeRefresh.setRefreshing(false);
                shimmer.stopShimmer();
                shimmer.setVisibility(View.GONE);
                if (isAdded()) new MessageHelper(getActivity()).showMessage(getString(R.string.fetch_error));
                coordinatorLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Records what the last animation did, separately from headerVisible, so that animateSearchBar
     * can ignore calls that would repeat the current state.
     */
    boolean headerHidden = false;

    // Slides the search bar up out of view when hiding and back to its place when showing
    private void animateSearchBar(boolean hide) {

        // Example: hide=true while the bar is already hidden returns without starting a new
        // animation.
        if ((headerHidden && hide) || (!headerHidden && !hide)) {
            return;
        } else {
            headerHidden = hide;
        }
        // Hiding moves the bar up by twice its height, so a 60px bar goes to translationY -120,
        // and showing moves it back to 0; each animation starts after a 100 ms delay and runs for
        // 300 ms.
        searchRootLayout.animate()
                .translationY(hide ? -(searchRootLayout.getHeight() * 2) : 0)
                .setStartDelay(100)
                .setDuration(300)
                .start();
    }
}
