package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.telbevia.app.MainActivity;
import org.telbevia.app.R;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.LiveTvApi;
import org.telbevia.app.network.model.LiveTvCategory;

import app.adapters.LiveTvCategoryAdapter;

import app.misc.MessageHelper;
import app.misc.NetworkChecker;
import app.misc.ServerUrls;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveTvFragment extends Fragment {
    /**
     * live tv fragment
     */
    //settings
    private     MainActivity activity;
    private     ServerUrls dataHelper;
    private     LinearLayout searchRootLayout;
    private     CardView searchBar;
    //search animation
    private     int scrollDistance = 0;
    private     boolean  searchVisible = true;
    private ShimmerFrameLayout shimmerView;
    private RecyclerView recyclerView;
    private LiveTvCategoryAdapter adapter;
    private List<LiveTvCategory> categories = new ArrayList<>();
    private     ProgressBar progressBar;
    private     SwipeRefreshLayout swipeRefresh;
    private     CoordinatorLayout coordinatorLayout;
    private     TextView emptyText;
    //page data
    private     ImageView menuButton, searchIcon;
    private     TextView pageTitle;
    //data
    private     boolean dataRequested = false;


    /**
     * Returns early when the bar is already in the requested state, so a run of scroll events
     * starts only one animation. Hiding moves the layout up by twice its height, so a 60 px layout
     * goes to -120. Showing moves it back to 0.
     */
    private void animateSearchBar(boolean hide) {
        if (searchHidden && hide) {
            return;
        }

        if (!searchHidden && !hide) {
            return;
        }

        searchHidden = hide;
        int moveY = hide ? -(searchRootLayout.getHeight()*2) : 0;

        searchRootLayout.animate()
                .translationY(moveY)
                .setStartDelay(100)
                .setDuration(300)
                .start();
    }

    /**
     * Set as soon as an animation is requested, before its 100 ms delay and 300 ms run, so calls
     * made during the animation change nothing.
     */
    boolean searchHidden = false;
    private  void loadCategories() {
        RetrofitClient.getRetrofitInstance().create(LiveTvApi.class)
                .getLiveTvCategories("YOUR_API_KEY")
                .enqueue(new Callback<List<LiveTvCategory>>() {
                    @Override
                    public void onResponse(Call<List<LiveTvCategory>> call, Response<List<LiveTvCategory>> response) {
                        // Only status 200 counts as success, and any other code, including other
                        // 2xx codes, takes the error branch.
                        if(response.code()==200) {
                            //data received
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            shimmerView.stopShimmer();
                            shimmerView.setVisibility( View.GONE );
                            // The answer replaces the rows, so a refresh made while an earlier load
                            // was on its way does not list them twice. When nothing comes back, the
                            // empty view says so.
                            categories.clear();
                            categories.addAll(response.body());

                            if(categories.size() == 0) {
                                emptyText.setText("متاسفانه چیزی پیدا نشد");
                                coordinatorLayout.setVisibility(View.VISIBLE);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            //data not received
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            shimmerView.stopShimmer();
                            shimmerView.setVisibility( View.GONE );
                            coordinatorLayout.setVisibility(View.VISIBLE);
                            if (isAdded()) emptyText.setText(getResources() .getString( R.string.something_went_text ));
                            new MessageHelper(activity).showMessage("مشکلی پیش آمد");
                        }
                    }

                    @Override
                    public void onFailure(Call<List<LiveTvCategory>> call, Throwable t) {
                        //error occured
                        swipeRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        shimmerView.stopShimmer();
                        shimmerView.setVisibility( View.GONE );
                        coordinatorLayout.setVisibility(View.VISIBLE);
                        if (isAdded()) emptyText.setText(getResources() .getString( R.string.something_went_text ));
                        t.printStackTrace();
                    }
                });
    }
    private void initViews(View rootView) {
        dataHelper = new ServerUrls();
        shimmerView = rootView.findViewById( R.id.shimmer_view_container );
        shimmerView.startShimmer();
        progressBar = rootView.findViewById( R.id.item_progress_bar );
        swipeRefresh = rootView.findViewById( R.id.swipe_layout );
        coordinatorLayout = rootView.findViewById(R.id.coordinator_lyt);
        emptyText = rootView.findViewById( R.id.tv_noitem );
        searchRootLayout = rootView.findViewById( R.id.search_root_layout );
        searchBar = rootView.findViewById( R.id.search_bar );
        menuButton = rootView.findViewById( R.id.bt_menu );
        pageTitle = rootView.findViewById( R.id.page_title_tv );
        searchIcon = rootView.findViewById( R.id.search_iv );

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is given this same list, so rows change only when this list is changed in
        // place and the adapter is notified. Assigning a new list to categories would leave the
        // adapter on the old one.
        adapter = new LiveTvCategoryAdapter( activity,categories );
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // hide the search bar after scrolling down past 20, show it again after scrolling up past 20
                if (scrollDistance > 20 && searchVisible) {
                    animateSearchBar(true);
                    searchVisible = false;
                    scrollDistance = 0;
                } else if ( scrollDistance < -20 && !searchVisible) {
                    animateSearchBar(false);
                    searchVisible = true;
                    scrollDistance = 0;
                }
                // Only movement toward the other state is summed, and the sum is checked before
                // this event's dy is added. For example, while the bar is shown, dy values of 8, 8
                // and 8 sum to 24, so the bar hides on the next scroll event and the sum resets to
                // 0. Scrolling up in the meantime adds nothing.
                if((searchVisible && dy > 0) || (!searchVisible && dy < 0)) {
                    scrollDistance+=dy;
                }
            }
        });
        swipeRefresh.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The old rows are removed and the adapter notified before the request, so stale
                // categories are not shown while loading.
                coordinatorLayout.setVisibility(View.GONE);
                //empty all
                categories.clear();
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();
                // With no connection no callback will run, so this branch stops the refresh
                // indicator and shows the empty view itself.
                if (new NetworkChecker(activity).isConnected()) {
                    loadCategories(); // load data from server
                } else {
                    emptyText.setText(getString(R.string.no_internet));
                    shimmerView.stopShimmer();
                    shimmerView.setVisibility( View.GONE );
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        } );

    }

    @Override
    public void onStart() {
        super.onStart();
        // menu button click
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openDrawer();
            }
        });
        // search button
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openSearch();
            }
        });
    }

    /**
     *                      fragment methods
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated( rootView, savedInstanceState );
        // Must run first, since it assigns the views used below.
        initViews(rootView);
        //page data
        pageTitle.setText(getResources().getString( R.string.live_tv ));
        //theme changer
        if(activity.isDark) {
            pageTitle.setTextColor( activity.getResources().getColor( R.color.white ) );
            searchBar.setCardBackgroundColor( activity.getResources().getColor( R.color.custom_gray ) );
            menuButton.setImageDrawable( activity.getResources().getDrawable( R.drawable.ic_menu ) );
            searchIcon.setColorFilter( activity.getResources().getColor( R.color.white ) );
        } else {
            ImageView logo = rootView.findViewById( R.id.logomain );
            logo.setImageDrawable( activity.getResources().getDrawable( R.drawable.logo_dark2 ) );
        }
        // A page shown before its view existed loads now.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_livetv, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint( isVisibleToUser );
        // Loads only the first time this fragment becomes visible with its view made (a pager may
        // tell it before; onViewCreated asks again), and later loads come from swipe refresh. The
        // flag is set before the connectivity check, so being offline the first time brings no
        // retry on a later visibility change.
        if (isVisibleToUser && !dataRequested && getView() != null) {
            dataRequested = true;
            if (new NetworkChecker(activity).isConnected()) {
                loadCategories(); // load data from server
            } else {
                emptyText.setText(getString(R.string.no_internet));
                shimmerView.stopShimmer();
                shimmerView.setVisibility( View.GONE );
                coordinatorLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
