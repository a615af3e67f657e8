package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.telbevia.app.MainActivity;
import org.telbevia.app.R;
import org.telbevia.app.models.CommonModels;
import org.telbevia.app.models.home_content.Video;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.MovieApi;

import app.adapters.PosterGridAdapter;

import app.misc.DimenUtils;
import app.misc.GridSpacingDecoration;
import app.misc.NetworkChecker;
import app.misc.ServerUrls;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoviesFragment extends Fragment {
    /**
     * movies fragment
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
    private PosterGridAdapter adapter;
    private List<CommonModels> movies = new ArrayList<>();
    // paging
    private String nextKey = null;
    /**
     * Guards against asking for a page, or refreshing, while one is in flight. Every callback path,
     * including failure, sets it back to false, and a path that skipped this would stop all
     * further paging.
     */
    private boolean loading = false;
    private int pageNumber = 1;
    private int pagesCount = 0;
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
     * Returns early when the bar is already in the requested state, so repeated scroll events
     * start only one animation. Hiding moves the layout up by twice its height, and showing moves
     * it back to 0.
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
    boolean searchHidden = false;
    /**
     * Load movies from api
     */
    private  void loadMovies(int page) {
        RetrofitClient.getRetrofitInstance().create(MovieApi.class)
                .getMovies( "YOUR_API_KEY",page)
                .enqueue(new Callback<List<Video>>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                        if(response.code()==200) {
                            loading = false;
                            //data received
                            progressBar.setVisibility(View.GONE);
                            shimmerView.stopShimmer();
                            swipeRefresh.setRefreshing(false);
                            //empty set
                            if(response.body().isEmpty() && pageNumber == 1) {
                                // The empty view is shown only when page 1 returns nothing, and an
                                // empty later page keeps the movies already listed.
                                emptyText.setText("متاسفانه چیزی پیدا نشد");
                                coordinatorLayout.setVisibility(View.VISIBLE);
                            }
                            else
                                coordinatorLayout.setVisibility(View.GONE);

                            // Each Video becomes a CommonModels row. The type is "tvseries" when
                            // getIsTvseries equals "1" and "movie" otherwise, and the second
                            // setVideoType call replaces the first. The quality field holds the
                            // value of getimdb.
                            for(int i = 0; i < response.body().size(); i++) {
                                Video item = response.body().get(i);
                                CommonModels m = new CommonModels();
                                m.setImageUrl(item.getThumbnailUrl());
                                m.setTitle(item.getTitle());
                                m.setQuality(item.getimdb());
                                m.setVideoType("movie");
                                m.setReleaseDate(item.getRelease());
                                String type = "movie";
                                if(item.getIsTvseries().equals("1")) type = "tvseries";
                                m.setVideoType(type);
                                m.setId(item.getVideosId());
                                movies.add(m);
                            }
                            // update views
                            adapter.notifyDataSetChanged();
                            // On success the shimmer fades to transparent over 300 ms and is set
                            // to GONE only when the fade ends, while the error paths hide it at
                            // once.
                            shimmerView.animate()
                                    .alpha(0f)
                                    .setDuration(300)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            shimmerView.setVisibility(View.GONE); // animasyon bitince gizle
                                        }
                                    });
                        } else {
                            //data not received
                            loading = false;
                            progressBar.setVisibility(View.GONE);
                            shimmerView.stopShimmer();
                            shimmerView.setVisibility( View.GONE );
                            swipeRefresh.setRefreshing(false);
                            // A failed later page leaves the current list in place and is asked for
                            // again on the next scroll, and only a failed first page shows the
                            // empty view.
                            if(pageNumber == 1) coordinatorLayout.setVisibility(View.VISIBLE);
                            else pageNumber--;
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Video>> call, Throwable t) {
                        //error occured
                        loading = false;
                        progressBar.setVisibility(View.GONE);
                        shimmerView.stopShimmer();
                        shimmerView.setVisibility( View.GONE );
                        swipeRefresh.setRefreshing(false);
                        if(pageNumber == 1) coordinatorLayout.setVisibility(View.VISIBLE);
                        else pageNumber--;
                    }
                });
    }

    private void initViews(View rootView) {
        dataHelper = new ServerUrls();
        progressBar =  rootView.findViewById( R.id.item_progress_bar );
        shimmerView = rootView.findViewById( R.id.shimmer_view_container );
        shimmerView.startShimmer();
        swipeRefresh = rootView.findViewById( R.id.swipe_layout );
        coordinatorLayout = rootView.findViewById(R.id.coordinator_lyt);
        emptyText = rootView.findViewById( R.id.tv_noitem );
        searchRootLayout = rootView.findViewById( R.id.search_root_layout );
        searchBar = rootView.findViewById( R.id.search_bar );
        menuButton = rootView.findViewById( R.id.bt_menu );
        pageTitle = rootView.findViewById( R.id.page_title_tv );
        searchIcon = rootView.findViewById( R.id.search_iv );

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Tablets and landscape phones get 6 columns, and portrait phones get 3. The spacing
        // decoration is given the same column count so it matches the grid, and its spacing is 0
        // dp.
        if(getResources().getBoolean(R.bool.isTablet)) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
            recyclerView.addItemDecoration(new GridSpacingDecoration(6, DimenUtils.dpToPx(getActivity(), 0), true));
        }
        else {
            int orientation = getResources().getConfiguration().orientation;
            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
                recyclerView.addItemDecoration(new GridSpacingDecoration(6, DimenUtils.dpToPx(getActivity(), 0), true));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.addItemDecoration(new GridSpacingDecoration(3, DimenUtils.dpToPx(getActivity(), 0), true));
            }
        }


        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter shares the movies list, so paging and refresh change that list in place and
        // then notify the adapter.
        adapter = new PosterGridAdapter( getContext(),movies );
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false when the list cannot scroll further down, so a
                // scroll state change at the bottom triggers the next page. pageNumber is advanced
                // before the request, so the first time the bottom is reached, page 2 is asked
                // for.
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once the list reaches its bottom
                if (!recyclerView.canScrollVertically(1) && !loading) {
                    coordinatorLayout.setVisibility(View.GONE);
                    pageNumber++;
                    loading = true;
                    progressBar.setVisibility( View.VISIBLE );
                    loadMovies(pageNumber);
                }
            }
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
                // Only movement toward the other state is summed, and the check above sees the sum
                // before this event's dy. For example, dy values of 10, 10 and 5 reach 25, and the
                // bar hides on the following event.
                if((searchVisible && dy > 0) || (!searchVisible && dy < 0)) {
                    scrollDistance+=dy;
                }
            }
        });
        swipeRefresh.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A page still on its way would land in the cleared list, so a pull then is left
                // to that page, whose answer ends the refresh indicator.
                if (loading) return;
                // The page number goes back to 1 before the request, so the empty-view checks in
                // loadMovies treat this as a first page.
                coordinatorLayout.setVisibility(View.GONE);
                //empty all
                pageNumber = 1;
                movies.clear();
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();
                // Offline no callback will run, so the refresh indicator and shimmer are stopped
                // here and the empty view is shown with the no-internet text.
                if (new NetworkChecker(getContext()).isConnected()) {
                    loading = true;
                    loadMovies(pageNumber); // load data from server
                } else {
                    emptyText.setText(getResources().getString( R.string.no_internet ));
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
        pageTitle.setText(getResources().getString( R.string.movie ));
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
        return inflater.inflate(R.layout.fragment_movies, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint( isVisibleToUser );
        // Loads page 1 only the first time this fragment becomes visible with its view made (a
        // pager may tell it before; onViewCreated asks again), and the flag is set even when
        // offline.
        if (isVisibleToUser && !dataRequested && getView() != null) {
            dataRequested = true;
            if (new NetworkChecker(getContext()).isConnected()) {
                loading = true;
                loadMovies(pageNumber); // load data from server
            } else {
                emptyText.setText(getResources().getString( R.string.no_internet ));
                shimmerView.stopShimmer();
                shimmerView.setVisibility( View.GONE );
                coordinatorLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
