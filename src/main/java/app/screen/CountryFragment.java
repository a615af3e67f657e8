/*
 * Shows a two-column grid of countries fetched from the server, loaded the first time the page
 * becomes visible with its view made, and again on each pull-to-refresh. onCreateView captures the
 * hosting MainActivity, and onViewCreated binds the views, themes the header from activity.isDark
 * and hands the shared countries list to the adapter. loadCountries' callbacks refill that list
 * and switch off the shimmer placeholder and refresh spinner, showing the coordinatorLayout
 * container when there is nothing to list or the request fails. A scroll listener adds up vertical
 * movement and slides the search bar away or back once the sum passes 20 pixels, and onStart ties
 * the menu and search buttons to the activity.
 */
package app.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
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
import org.telbevia.app.models.CommonModels;
import org.telbevia.app.models.home_content.AllCountry;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.CountryApi;

import app.adapters.CountryAdapter2;
import app.misc.DimenUtils;
import app.misc.GridSpacingDecoration;
import app.misc.MessageHelper;
import app.misc.NetworkChecker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountryFragment extends Fragment {

    private CountryAdapter2 adapter;
    private RecyclerView recyclerView;
    private MainActivity activity;
    private SwipeRefreshLayout swipeRefresh;
    private CoordinatorLayout coordinatorLayout;
    private TextView noItemText;

    private LinearLayout searchRootLayout;
    private CardView searchBar;
    private ImageView menuButton, searchButton;
    private TextView pageTitle;

    /**
     * Passed to the adapter during view setup. After that it is only cleared and refilled, never
     * reassigned.
     */
    private List<CommonModels> countries = new ArrayList<>();

    private RelativeLayout adContainer;
    ShimmerFrameLayout shimmerLayout;
    /**
     * Sum of dy in the direction currently watched for; it goes back to 0 each time the search bar
     * is toggled.
     */
    private int scrollDistance = 0;
    /**
     * True while a downward scroll is awaited to hide the bar, false after hiding while an upward
     * scroll is awaited to bring it back.
     */
    private boolean scrollingDown = true;
    /**
     * Set once by setUserVisibleHint so the first load runs a single time; pull-to-refresh loads
     * without looking at it.
     */
    private boolean loaded = false;

    /**
     * The state the bar was last animated to, so animateSearchBar can skip a request for the state
     * it is already in.
     */
    boolean searchHidden = false;


    /**
     * Moves the bar by translationY relative to its laid-out place. Example: a 56 px tall search
     * root gives toValue -112 when hiding and 0 when showing, animated over 300 ms after a 100 ms
     * delay.
     */
    private void animateSearchBar(boolean isHidden) {

        // Returns when the requested state equals the current one, so a repeat call does not
        // restart the animation.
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
     * Each answer replaces the countries, so a refresh made while an earlier load is on its way
     * does not list them twice.
     */
    private void loadCountries() {

        // A new Call is built on each load, with a fixed key string passed as the first argument.
        Call<List<AllCountry>> call = RetrofitClient.getRetrofitInstance().create(CountryApi.class)
                .getAllCountry("YOUR_API_KEY");
        call.enqueue(new Callback<List<AllCountry>>() {
            @Override
            public void onFailure(Call<List<AllCountry>> call, Throwable t) {

                // Whatever the Throwable, the loading indicators end and the container is shown;
                // noItemText keeps whatever text it already had.
                swipeRefresh.setRefreshing(false);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);

                // getString and getActivity need the fragment attached, so a screen already left
                // gets no message.
                if (isAdded()) {
                    new MessageHelper(getActivity())
                            .showMessage(getString(R.string.fetch_error));
                }
                coordinatorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<List<AllCountry>> call, Response<List<AllCountry>> response) {

                // Only status 200 counts as success; any other code, another 2xx included, takes
                // the else branch.
                if (response.code() == 200) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // An empty body shows the container with a fixed message; any items hide it.
                    if (response.body().size() == 0) {
                        noItemText.setText("متاسفانه چیزی پیدا نشد");
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }

                    countries.clear();
                    // Each AllCountry becomes a CommonModels carrying only id, title and image
                    // URL, kept in server order.
                    for (int i = 0; i < response.body().size(); i++) {

                        AllCountry country = response.body().get(i);
                        CommonModels itemCountry = new CommonModels();
                        itemCountry.setId(country.getCountryId());
                        itemCountry.setTitle(country.getName());
                        itemCountry.setImageUrl(country.getImageUrl());
                        countries.add(itemCountry);
                    }

                    // The adapter holds this same list object, so a full change notice is enough
                    // for it to show the new rows.
                    adapter.notifyDataSetChanged();

                } else {

                    // A non-200 answer is handled like a failure: indicators off, a fetch error
                    // message if still attached, container shown.
                    swipeRefresh.setRefreshing(false);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);

                    if (isAdded()) {
                        new MessageHelper(getActivity())
                                .showMessage(getString(R.string.fetch_error));
                    }
                    coordinatorLayout.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    /**
     * Needs menuButton and searchButton to be assigned already, which happens in onViewCreated.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Set on every start; a new listener replaces the one set before, so repeated starts do
        // not stack clicks.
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

        // Both the activity title and the header's pageTitle use the country string.
        getActivity().setTitle(getResources().getString(R.string.country));

        adContainer = v.findViewById(R.id.adView);
        coordinatorLayout = v.findViewById(R.id.coordinator_lyt);
        swipeRefresh = v.findViewById(R.id.swipe_layout);
        shimmerLayout = v.findViewById(R.id.shimmer_view_container);
        noItemText = v.findViewById(R.id.tv_noitem);

        searchRootLayout = v.findViewById(R.id.search_root_layout);
        searchBar = v.findViewById(R.id.search_bar);
        menuButton = v.findViewById(R.id.bt_menu);
        pageTitle = v.findViewById(R.id.page_title_tv);
        searchButton = v.findViewById(R.id.search_iv);

        pageTitle.setText(getContext().getResources().getString(R.string.country));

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

        recyclerView = v.findViewById(R.id.recyclerView);
        // Two columns with 10 dp spacing turned into pixels for the current screen density.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2,
                DimenUtils.dpToPx(getActivity(), 10), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is given the countries field itself, which is why loadCountries and
        // onRefresh change that list in place instead of assigning a new one.
        adapter = new CountryAdapter2(activity, countries, "");
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check runs before this event's dy is added. Example: dy of 8 on three calls
                // gives sums 8, 16 and 24; the bar hides on the fourth call, scrollingDown turns
                // false and the sum restarts at 0.
                if (scrollDistance > 20 && scrollingDown) {
                    animateSearchBar(true);
                    scrollingDown = false;
                    scrollDistance = 0;
                } else if (scrollDistance < -20 && !scrollingDown) {
                    animateSearchBar(false);
                    scrollingDown = true;
                    scrollDistance = 0;
                }
                // Only movement in the awaited direction is added; movement the other way is
                // ignored, not subtracted.
                if ((scrollingDown && dy > 0) || (!scrollingDown && dy < 0)) {
                    scrollDistance += dy;
                }
            }
        });

        // Runs from view creation until a load ends or the network check fails.
        shimmerLayout.startShimmer();

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The container is hidden while reloading so an earlier empty or error state does
                // not stay on screen.
                coordinatorLayout.setVisibility(View.GONE);

                recyclerView.removeAllViews();

                // The list is cleared before reloading, so the old rows don't show while loading.
                countries.clear();
                adapter.notifyDataSetChanged();

                // Offline, no request is made: the no_internet text is set and the spinner stopped
                // here, since no callback will do it.
                if (new NetworkChecker(getContext()).isConnected()) {
                    loadCountries();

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

        // Captured here so that onViewCreated and the later callbacks can read activity.isDark and call the
        // drawer and search methods.
        activity = (MainActivity) getActivity();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_country, container, false);
    }

    /**
     * If the hint arrives before the view exists, nothing loads and loaded stays false, so a later
     * visible hint can still start the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Load the list only the first time the page becomes visible with its view made
        if (isVisibleToUser && !loaded && getView() != null) {
            // Set before the network check, so an offline first view is not retried by later
            // hints; only pull-to-refresh loads after that.
            loaded = true;

            if (new NetworkChecker(getContext()).isConnected()) {
                loadCountries();
            } else {
                noItemText.setText(getString(R.string.no_internet));
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
