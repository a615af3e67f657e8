/*
 * Shows a home screen of two card sliders, a horizontal genre row, a vertical list of featured
 * genres with their videos, and a continue-watching row fed by an activity-scoped view model.
 * onCreateView caches the host MainActivity, and onViewCreated finds the views, applies theme and
 * orientation tweaks, attaches adapters to the genre list fields and schedules the first
 * fetchHomeContent one second later. A 200 response is stored in homeContent, and bindHomeContent
 * refills those same list objects in place and notifies the adapters. Any other status, a failed
 * request or no connection on refresh shows the coordinator layout and fades out the shimmer
 * placeholder. Scrolling slides the search bar in and out.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.islamkhsh.CardSliderViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.telbevia.app.MainActivity;
import org.telbevia.app.R;
import org.telbevia.app.models.CommonModels;
import org.telbevia.app.models.GenreModel;
import org.telbevia.app.models.home_content.AllGenre;
import org.telbevia.app.models.home_content.FeaturesGenreAndMovie;
import org.telbevia.app.models.home_content.HomeContent;
import org.telbevia.app.models.home_content.Slider;
import org.telbevia.app.models.home_content.Video;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.HomeContentApi;

import app.adapters.ContinueWatchingAdapter;
import app.adapters.GenreAdapter;
import app.adapters.GenreAdapter2;
import app.adapters.SliderAdapter;
import app.misc.NetworkChecker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.continuewatching.ContinueWatchingItem;
import app.continuewatching.ContinueWatchingViewModel;

public class HomeFragment extends Fragment {
    /**
     * Whether the search bar is currently moved up out of view; animateSearchBar reads and flips
     * it so repeated scroll events in one direction start only one animation.
     */
    boolean searchBarShown = false;
    CardSliderViewPager sliderViewPager1;
    private CardView searchBar;
    private Button continueClearButton;
    CardSliderViewPager sliderViewPager;
    private ContinueWatchingViewModel viewModel;
    private Timer timer;
    private ShimmerFrameLayout shimmerFrameLayout;
    private RecyclerView genreRecycler;
    private GenreAdapter genreAdapter;
    /**
     * The adapters built in onViewCreated receive these list objects, so they are cleared and
     * refilled in place rather than reassigned.
     */
    private ArrayList<CommonModels> commonModels = new ArrayList<>();
    private List<CommonModels> genreItems = new ArrayList<>();
    private List<GenreModel> genreModels = new ArrayList<>();
    private RecyclerView genreRecyclerByGenre;
    private GenreAdapter2 genreListAdapter;
    private View sliderLayout;
    private View sliderLayout1;
    private RecyclerView continueWatchingRecycler;
    private LinearLayout continueWatchingLayout;
    private LinearLayout searchRootLayout;
    private TextView noItemText;
    private MainActivity mainActivity;
    private TextView pageTitle;
    private ImageView menuButton;
    private ImageView searchButton;
    private NestedScrollView scrollView;
    private RelativeLayout shimmerLayout;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Stays null until the first 200 response; bindHomeContent treats null as still loading.
     */
    private HomeContent homeContent = null;

    /**
     * Returns early when the bar is already where it is asked to go. Moving up translates by minus
     * twice the layout height, so a 56 px layout goes to -112 and clears the top; moving down
     * returns to 0. Each move waits 100 ms, then runs for 300 ms.
     */
    private void animateSearchBar(boolean moveUp) {
        if (searchBarShown && moveUp || !searchBarShown && !moveUp) return;
        searchBarShown = moveUp;
        int moveTo = moveUp ? -(searchRootLayout.getHeight() * 2) : 0;
        searchRootLayout.animate().translationY(moveTo).setStartDelay(100).setDuration(300).start();
    }

    /**
     * Clears the stored items through the shared view model and hides the row at once instead of
     * waiting for the observer.
     */
    private void setupClearButton() {
        continueClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.clearContinueWatching();
                continueWatchingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only status 200 counts as success; any other status, including other 2xx codes, takes the
     * same path as a failed request. Unlike the offline path in the refresh listener, neither
     * error path changes noItemText.
     */
    private void fetchHomeContent() {
        RetrofitClient.getRetrofitInstance()
                .create(HomeContentApi.class)
                .getHomeContent("YOUR_API_KEY")
                .enqueue(new Callback<HomeContent>() {
                    @Override
                    public void onResponse(Call<HomeContent> call, Response<HomeContent> response) {
                        if (response.code() == 200) {
                            homeContent = response.body();
                            // Every fetched HomeContent is given the id 1 before binding.
                            homeContent.setHomeContentId(1);
                            bindHomeContent();
                        } else {
                            swipeRefresh.setRefreshing(false);
                            shimmerFrameLayout.stopShimmer();
                            coordinatorLayout.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                            // The shimmer fades over 300 ms and is set to GONE only once the fade
                            // ends, so it stays in the layout until then.
                            shimmerLayout.animate()
                                    .alpha(0.0f)
                                    .setDuration(300)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            shimmerLayout.setVisibility(View.GONE);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeContent> call, Throwable t) {
                        // A failed request ends as a failed status does.
                        swipeRefresh.setRefreshing(false);
                        shimmerFrameLayout.stopShimmer();
                        coordinatorLayout.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        shimmerLayout.animate()
                                .alpha(0.0f)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        shimmerLayout.setVisibility(View.GONE);
                                    }
                                });
                    }
                });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void bindHomeContent() {
        // With no content, the shimmer restarts and the method returns before the refresh spinner
        // is stopped or any list is touched.
        if (homeContent == null) {
            shimmerFrameLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            return;
        }

        swipeRefresh.setRefreshing(false);
        scrollView.setVisibility(View.VISIBLE);
        coordinatorLayout.setVisibility(View.GONE);

        //clear recycler views
        genreRecyclerByGenre.removeAllViews();
        genreRecycler.removeAllViews();
        genreItems.clear();
        commonModels.clear();
        genreModels.clear();

        //Slider
        Slider slider = homeContent.getSlider();
        // A "disable" type hides the first slider's layout, but its adapter is still built and set
        // below.
        if (slider.getSliderType().equalsIgnoreCase("disable")) {
            sliderLayout.setVisibility(View.GONE);
        } else if (!slider.getSliderType().equalsIgnoreCase("movie")) {
            slider.getSliderType().equalsIgnoreCase("image");
        }
        PagerAdapter sliderAdapter = new SliderAdapter(slider.getSlideArrayList());
        sliderViewPager.setAdapter(sliderAdapter);
        sliderAdapter.notifyDataSetChanged();

        //slidersecond
        Slider slider1 = homeContent.getslidersecond();
        // The second slider follows the same rule and also uses SliderAdapter.
        if (slider1.getSliderType().equalsIgnoreCase("disable")) {
            sliderLayout1.setVisibility(View.GONE);
        }
        PagerAdapter sliderAdapter1 = new SliderAdapter(slider1.getSlideArrayList());
        sliderViewPager1.setAdapter(sliderAdapter1);
        sliderAdapter1.notifyDataSetChanged();

        //all genre list
        for (int i = 0; i < homeContent.getAllGenre().size(); i++) {
            AllGenre item = homeContent.getAllGenre().get(i);
            CommonModels genre = new CommonModels();
            genre.setId(item.getGenreId());
            genre.setTitle(item.getName());
            genre.setImageUrl(item.getImageUrl());
            genreItems.add(genre);
        }
        genreAdapter.notifyDataSetChanged();

        //features genre and movie
        for (int i = 0; i < homeContent.getFeaturesGenreAndMovie().size(); i++) {
            FeaturesGenreAndMovie item = homeContent.getFeaturesGenreAndMovie().get(i);
            GenreModel genre = new GenreModel();
            genre.setName(item.getName());
            genre.setdescription(item.getDescription());
            genre.setId(item.getGenreId());
            List<CommonModels> movieList = new ArrayList<>();
            for (int j = 0; j < item.getVideos().size(); j++) {
                Video video = item.getVideos().get(j);
                CommonModels movie = new CommonModels();
                movie.setId(video.getVideosId());
                movie.setTitle(video.getTitle());
                movie.setIsPaid(video.getIsPaid());
                // Only the exact string "0" marks a movie; any other value, such as "1", is
                // treated as a TV series.
                if (video.getIsTvseries().equals("0")) {
                    movie.setVideoType("movie");
                } else {
                    movie.setVideoType("tvseries");
                }
                movie.setReleaseDate(video.getRelease());
                // The quality field is filled from the video's getimdb value.
                movie.setQuality(video.getimdb());
                //set image url
                movie.setImageUrl(video.getThumbnailUrl());
                movieList.add(movie);
            }
            genre.setList(movieList);
            genreModels.add(genre);
            genreListAdapter.notifyDataSetChanged();
        }

        shimmerFrameLayout.stopShimmer();
        // The successful load fades the shimmer out over 700 ms, slower than the 300 ms used on
        // errors.
        shimmerLayout.animate()
                .alpha(0.0f)
                .setDuration(700)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        shimmerLayout.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Click listeners are attached again on each start and pass the menu and search taps to
        // MainActivity. The shimmer restarts here and is stopped in onPause.
        super.onStart();
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.openDrawer();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.openSearch();
            }
        });
        shimmerFrameLayout.startShimmer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        continueClearButton = view.findViewById(R.id.continue_watching_clear_btn);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        noItemText = view.findViewById(R.id.tv_noitem);
        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        swipeRefresh = view.findViewById(R.id.swipe_layout);
        scrollView = view.findViewById(R.id.scrollView);
        sliderLayout = view.findViewById(R.id.slider_layout);
        sliderLayout1 = view.findViewById(R.id.slider_layout1);
        genreRecycler = view.findViewById(R.id.genre_rv);
        sliderViewPager = view.findViewById(R.id.c_viewPager);
        sliderViewPager1 = view.findViewById(R.id.c_viewPager1);
        searchRootLayout = view.findViewById(R.id.search_root_layout);
        searchBar = view.findViewById(R.id.search_bar);
        shimmerLayout = view.findViewById(R.id.shimmer);
        menuButton = view.findViewById(R.id.bt_menu);
        pageTitle = view.findViewById(R.id.page_title_tv);
        searchButton = view.findViewById(R.id.search_iv);
        continueWatchingLayout = view.findViewById(R.id.continueWatchingLayout);
        continueWatchingRecycler = view.findViewById(R.id.recyclerViewContinueWatching);


        //get orientation
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sliderLayout.getLayoutParams().width = 1200;
            sliderLayout1.getLayoutParams().width = 1200;
        }

        //change color on change theme
        pageTitle.setVisibility(View.GONE);
        if (!mainActivity.isDark) {
            ImageView img = view.findViewById(R.id.logomain);
            img.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.logo_dark2));
        } else {
            pageTitle.setTextColor(mainActivity.getResources().getColor(R.color.white));
            searchBar.setCardBackgroundColor(mainActivity.getResources().getColor(R.color.custom_gray));
            menuButton.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.ic_menu));
            searchButton.setColorFilter(mainActivity.getResources().getColor(R.color.white));
        }

        // A cancelled Timer accepts no new tasks, so a fresh one is made each time the view is
        // created. onPause cancels it.
        timer = new Timer();
        setupClearButton();
        // The view model is scoped to the activity, so its items outlive this fragment's view.
        // Observing with the view lifecycle owner drops the observer when the view is destroyed.
        viewModel = ViewModelProviders.of(getActivity()).get(ContinueWatchingViewModel.class);
        viewModel.getItems().observe(getViewLifecycleOwner(), new Observer<List<ContinueWatchingItem>>() {
            @Override
            public void onChanged(List<ContinueWatchingItem> items) {
                if (items.size() > 0) {
                    // A copy of the delivered list is reversed, so rows show in the opposite order
                    // from getItems() and the stored list, which a new view's observer gets again,
                    // keeps its order. A new adapter and layout manager are built on every change.
                    items = new ArrayList<>(items);
                    Collections.reverse(items);
                    continueWatchingLayout.setVisibility(View.VISIBLE);
                    ContinueWatchingAdapter adapter = new ContinueWatchingAdapter(getContext(), items);
                    continueWatchingRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
                    continueWatchingRecycler.setHasFixedSize(true);
                    continueWatchingRecycler.setNestedScrollingEnabled(false);
                    continueWatchingRecycler.setAdapter(adapter);
                } else {
                    // An empty list removes the row's child views and hides the whole
                    // continue-watching section.
                    continueWatchingRecycler.removeAllViews();
                    continueWatchingLayout.setVisibility(View.GONE);
                }
            }
        });


        genreRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
        genreRecycler.setHasFixedSize(true);
        genreRecycler.setNestedScrollingEnabled(false);
        genreAdapter = new GenreAdapter(getActivity(), genreItems, "genre", "home");
        genreRecycler.setAdapter(genreAdapter);

        genreRecyclerByGenre = view.findViewById(R.id.recyclerView_by_genre);
        genreRecyclerByGenre.setLayoutManager(new LinearLayoutManager(getContext()));
        genreRecyclerByGenre.setHasFixedSize(true);
        genreRecyclerByGenre.setNestedScrollingEnabled(false);
        genreListAdapter = new GenreAdapter2(getContext(), genreModels);
        genreRecyclerByGenre.setAdapter(genreListAdapter);

        shimmerFrameLayout.startShimmer();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //clear all lists
                genreRecyclerByGenre.removeAllViews();
                genreRecycler.removeAllViews();
                genreItems.clear();
                commonModels.clear();
                genreModels.clear();

                NetworkChecker networkChecker = new NetworkChecker(getContext());
                if (networkChecker.isConnected()) {
                    fetchHomeContent();
                } else {
                    // When offline, the no-internet message goes into the coordinator layout,
                    // which is shown while the scroll view is hidden.
                    noItemText.setText(getString(R.string.no_internet));
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    shimmerLayout.animate()
                            .alpha(0.0f)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    shimmerLayout.setVisibility(View.GONE);
                                }
                            });
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A decreasing scrollY means the user scrolled toward the top, which brings the
                // bar back; an increasing one hides it, and an unchanged value does nothing.
                if (scrollY < oldScrollY) {
                    animateSearchBar(false);
                }
                if (scrollY > oldScrollY) {
                    animateSearchBar(true);
                }
            }
        });

        // The first fetch runs one second after the view is created, on the Looper of the thread
        // that creates the Handler, and without the connection check the refresh path makes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchHomeContent();
            }
        }, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a MainActivity, or this cast throws ClassCastException. The field is
        // set here because onViewCreated and onStart read it.
        mainActivity = (MainActivity) getActivity();
        // The layout is inflated without a parent; the fragment manager attaches the returned
        // view.
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on onViewCreated having run, since both the shimmer view and the timer are
        // assigned there.
        shimmerFrameLayout.stopShimmer();
        timer.cancel();
    }
}
