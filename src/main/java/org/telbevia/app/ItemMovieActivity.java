/*
 * Shows a right-to-left grid of movies that loads more pages as the user scrolls. The list is
 * either unfiltered or filtered by country, star or genre, chosen by the intent's id and type
 * extras. onCreate builds the grid and requests page 1 through loadCurrentPage. A scroll listener
 * asks for each later page once the list can't scroll further down, and a pull-to-refresh clears
 * the list and starts again from page 1. Each of the four loaders enqueues a Retrofit call whose
 * callback turns the returned videos into items in the shared movies list and keeps isLoading,
 * noMorePages and pageNumber in step.
 */
package org.telbevia.app;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.telbevia.app.models.CommonModels;
import org.telbevia.app.models.home_content.Video;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.MovieApi;

import app.adapters.PosterGridAdapter;

import app.misc.AppInitializer;
import app.misc.DimenUtils;
import app.misc.GridSpacingDecoration;
import app.misc.NetworkChecker;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a paged grid of movies, optionally filtered by country, star or genre.
 */
public class ItemMovieActivity extends AppCompatActivity {

    /**
     * Backing list shared with the adapter; callbacks append to it and a refresh clears it, each
     * followed by notifyDataSetChanged so the grid matches the list.
     */
    private List<CommonModels> movies = new ArrayList<>();
    private PosterGridAdapter movieAdapter;
    private RecyclerView recyclerView;
    /**
     * Set once a page comes back empty, which stops the scroll listener from asking for more; only
     * a refresh sets it back to false.
     */
    boolean noMorePages = false;
    /**
     * True from the moment a page is requested until its callback runs; while true, neither a
     * scroll to the bottom nor a pull-to-refresh starts a new request.
     */
    private boolean isLoading = false;
    /**
     * 1-based; it goes up by one for each page requested by scrolling, down by one when that page
     * fails, and is reset to 1 by a refresh.
     */
    private int pageNumber = 1;
    /**
     * Filter id from the intent; when it is null the unfiltered list is loaded and type is not
     * consulted, otherwise type picks the filter.
     */
    private String id = "";
    private String type = "";
    private ProgressBar progressBar;
    private ShimmerFrameLayout shimmerLayout;
    private SwipeRefreshLayout swipeRefresh;
    private CoordinatorLayout noInternetView;
    private TextView noItemText;
    private RelativeLayout AdViewLyt;

    /**
     * Requests one page of the unfiltered list; the call comes from unfilteredList, so the
     * endpoint can be swapped there while this callback handling stays the same.
     */
    private void loadMovies(int pageNumber) {
        MovieApi api = RetrofitClient.getRetrofitInstance().create(MovieApi.class);
        String apiKey = "YOUR_API_KEY";
        Call<List<Video>> call = unfilteredList(api, apiKey, pageNumber);
        call.enqueue(new Callback<List<Video>>() {
            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                // A failure clears every loading indicator and takes back a later page, so the next
                // scroll to the bottom asks for it again.
                isLoading = false;
                progressBar.setVisibility(View.GONE);

                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);

                swipeRefresh.setRefreshing(false);
                // On page 1 there is nothing to show, so the no-internet view covers the empty
                // grid; for a later page the items already shown stay and only the counter goes
                // back, e.g. a failed page 3 leaves pageNumber at 2.
                if (ItemMovieActivity.this.pageNumber == 1) {
                    noInternetView.setVisibility(View.VISIBLE);
                } else {
                    ItemMovieActivity.this.pageNumber = ItemMovieActivity.this.pageNumber - 1;
                }
            }

            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                // Only status 200 counts as success; any other code goes through the same clean-up
                // as a network failure in the else branch.
                if (response.code() == 200) {
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // An empty page marks the end of the list, so further scrolls to the bottom
                    // send no request.
                    if (response.body().size() == 0) {
                        noMorePages = true;
                    }
                    // The fixed no-items message shows only when the very first page is empty; an
                    // empty later page just ends paging and keeps the grid as it is.
                    if (response.body().size() == 0 && ItemMovieActivity.this.pageNumber == 1) {
                        noItemText.setText("متاسفانه چیزی پیدا نشد");
                        noInternetView.setVisibility(View.VISIBLE);
                    } else {
                        noInternetView.setVisibility(View.GONE);
                    }
                    for (int index = 0; index < response.body().size(); index++) {
                        Video video = response.body().get(index);
                        CommonModels item = new CommonModels();
                        item.setImageUrl(video.getThumbnailUrl());
                        item.setTitle(video.getTitle());
                        item.setQuality(video.getimdb());
                        item.setReleaseDate(video.getRelease());
                        // The tv-series flag counts only when it equals "1"; any other value makes
                        // the item a movie.
                        item.setVideoType(video.getIsTvseries().equals("1") ? "tvseries" : "movie");
                        item.setId(video.getVideosId());
                        movies.add(item);
                    }
                    // Items are appended, never replaced, so each page adds to the ones before it;
                    // the full data-set change makes the adapter rebind everything.
                    movieAdapter.notifyDataSetChanged();

                } else {
                    // Non-200 answer: same handling as onFailure, including stepping a later page
                    // number back so the next scroll retries it.
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    if (ItemMovieActivity.this.pageNumber == 1) {
                        noInternetView.setVisibility(View.VISIBLE);
                    } else {
                        ItemMovieActivity.this.pageNumber = ItemMovieActivity.this.pageNumber - 1;
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-left/slide-right pair on leaving, the same pair used by the toolbar's
        // home button.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppInitializer.init runs before the theme is chosen and before super.onCreate.
        AppInitializer.init(this);
        SharedPreferences sharedPreferences = getSharedPreferences("push", MODE_PRIVATE);
        boolean isdarkTheme = sharedPreferences.getBoolean("dark", false);
        // The theme comes from the "dark" flag in the "push" preferences and has to be set before
        // super.onCreate and setContentView so the views are inflated with it.
        if (isdarkTheme) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        // On API 17 and up the layout direction is taken from the "fa" locale, which makes the
        // layout right-to-left; it is applied before the content view is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("fa"));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_show);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Toolbar color follows the same dark flag used for the theme.
        if (!isdarkTheme) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AdViewLyt = findViewById(R.id.adView);
        noInternetView = findViewById(R.id.coordinator_lyt);
        progressBar = findViewById(R.id.item_progress_bar);
        shimmerLayout = findViewById(R.id.shimmer_view_container);
        // The shimmer acts as a placeholder until the first page's callback or the offline branch
        // below stops and hides it.
        shimmerLayout.startShimmer();
        swipeRefresh = findViewById(R.id.swipe_layout);
        noItemText = findViewById(R.id.tv_noitem);
        recyclerView = findViewById(R.id.recyclerView);
        // Column count: 6 on tablets, 3 on phones in portrait, 6 on phones in landscape; the
        // spacing decoration gets the same count with zero spacing.
        if (getResources().getBoolean(R.bool.isTablet)) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
            recyclerView.addItemDecoration(new GridSpacingDecoration(6, DimenUtils.dpToPx(this, 0), true));
        } else {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerView.addItemDecoration(new GridSpacingDecoration(3, DimenUtils.dpToPx(this, 0), true));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
                recyclerView.addItemDecoration(new GridSpacingDecoration(6, DimenUtils.dpToPx(this, 0), true));
            }
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        movieAdapter = new PosterGridAdapter(this, movies);
        recyclerView.setAdapter(movieAdapter);
        // The listener reads id and type only when a scroll happens, so their being read from the
        // intent just below still applies to it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the bottom is reached; with no request
                // pending and more pages possible, the next page is requested.
                boolean canScroll = recyclerView.canScrollVertically(1);
                if (!canScroll && !isLoading && !noMorePages) {
                    // The page number goes up before the request starts and is lowered again if the
                    // request fails, so the next scroll asks for the same page.
                    pageNumber = pageNumber + 1;
                    isLoading = true;
                    progressBar.setVisibility(View.VISIBLE);

                    // Same endpoint choice as loadCurrentPage, made with the page number just
                    // raised.
                    if (id == null) {
                        loadMovies(pageNumber);
                    } else if (type.equals("country")) {
                        loadMoviesByCountry(id, pageNumber);
                    } else if (type.equalsIgnoreCase("star")) {
                        loadMoviesByStar(id, pageNumber);
                    } else {
                        loadMoviesByGenre(id, pageNumber);
                    }
                }
            }
        });
        // Read after the listener is attached but before the first load, which depends on them.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        // isLoading is set before the first request so that a scroll while page 1 is pending can't
        // start a second request.
        if (new NetworkChecker(this).isConnected()) {
            isLoading = true;
            loadCurrentPage();
        } else {
            noItemText.setText(getString(R.string.no_internet));
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            noInternetView.setVisibility(View.VISIBLE);
        }


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A page still on its way would land in the cleared list, so a pull then is left
                // to that page, whose answer ends the refresh indicator.
                if (isLoading) return;
                // Puts the paging state back to its start: view hidden, more pages allowed, page
                // 1, empty list.
                noInternetView.setVisibility(View.GONE);
                noMorePages = false;
                pageNumber = 1;
                movies.clear();
                // Clearing the child views and notifying the adapter empties the grid before the
                // first page is requested again.
                recyclerView.removeAllViews();
                movieAdapter.notifyDataSetChanged();
                if (new NetworkChecker(ItemMovieActivity.this).isConnected()) {
                    isLoading = true;
                    loadCurrentPage();
                } else {
                    // Offline on refresh: the refresh indicator is stopped here because no
                    // callback will run to stop it.
                    noItemText.setText(getString(R.string.no_internet));
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    noInternetView.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Loads one page filtered by country id; its callback handles success, empty pages and
     * failures the same way as loadMovies.
     */
    private void loadMoviesByCountry(String countryId, int pageNumber) {
        MovieApi api = RetrofitClient.getRetrofitInstance().create(MovieApi.class);
        String apiKey = "YOUR_API_KEY";
        Call<List<Video>> call = api.getMovieByCountryId(apiKey, countryId, pageNumber);
        call.enqueue(new Callback<List<Video>>() {
            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                if (ItemMovieActivity.this.pageNumber == 1) {
                    noInternetView.setVisibility(View.VISIBLE);
                } else {
                    ItemMovieActivity.this.pageNumber = ItemMovieActivity.this.pageNumber - 1;
                }
            }

            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (response.code() == 200) {
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    if (response.body().size() == 0) {
                        noMorePages = true;
                    }
                    if (response.body().size() == 0 && ItemMovieActivity.this.pageNumber == 1) {
                        noItemText.setText("متاسفانه چیزی پیدا نشد");
                        noInternetView.setVisibility(View.VISIBLE);
                    } else {
                        noInternetView.setVisibility(View.GONE);
                    }
                    for (int index = 0; index < response.body().size(); index++) {
                        Video video = response.body().get(index);
                        CommonModels item = new CommonModels();
                        item.setImageUrl(video.getThumbnailUrl());
                        item.setTitle(video.getTitle());
                        item.setQuality(video.getimdb());
                        item.setReleaseDate(video.getRelease());
                        item.setVideoType(video.getIsTvseries().equals("1") ? "tvseries" : "movie");
                        item.setId(video.getVideosId());
                        movies.add(item);
                    }
                    movieAdapter.notifyDataSetChanged();

                } else {
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    if (ItemMovieActivity.this.pageNumber == 1) {
                        noInternetView.setVisibility(View.VISIBLE);
                    } else {
                        ItemMovieActivity.this.pageNumber = ItemMovieActivity.this.pageNumber - 1;
                    }
                }
            }
        });
    }

    /**
     * Loads one page filtered by genre id, with the same callback handling as loadMovies.
     */
    private void loadMoviesByGenre(String genreId, int pageNumber) {
        MovieApi api = RetrofitClient.getRetrofitInstance().create(MovieApi.class);
        String apiKey = "YOUR_API_KEY";
        Call<List<Video>> call = api.getMovieByGenreId(apiKey, genreId, pageNumber);
        call.enqueue(new Callback<List<Video>>() {
            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                if (ItemMovieActivity.this.pageNumber == 1) {
                    noInternetView.setVisibility(View.VISIBLE);
                } else {
                    ItemMovieActivity.this.pageNumber = ItemMovieActivity.this.pageNumber - 1;
                }
            }

            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (response.code() == 200) {
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    if (response.body().size() == 0) {
                        noMorePages = true;
                    }
                    if (response.body().size() == 0 && ItemMovieActivity.this.pageNumber == 1) {
                        noItemText.setText("متاسفانه چیزی پیدا نشد");
                        noInternetView.setVisibility(View.VISIBLE);
                    } else {
                        noInternetView.setVisibility(View.GONE);
                    }
                    for (int index = 0; index < response.body().size(); index++) {
                        Video video = response.body().get(index);
                        CommonModels item = new CommonModels();
                        item.setImageUrl(video.getThumbnailUrl());
                        item.setTitle(video.getTitle());
                        item.setQuality(video.getimdb());
                        item.setReleaseDate(video.getRelease());
                        item.setVideoType(video.getIsTvseries().equals("1") ? "tvseries" : "movie");
                        item.setId(video.getVideosId());
                        movies.add(item);
                    }
                    movieAdapter.notifyDataSetChanged();

                } else {
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    if (ItemMovieActivity.this.pageNumber == 1) {
                        noInternetView.setVisibility(View.VISIBLE);
                    } else {
                        ItemMovieActivity.this.pageNumber = ItemMovieActivity.this.pageNumber - 1;
                    }
                }
            }
        });
    }

    /**
     * Loads one page filtered by star id, with the same callback handling as loadMovies, except
     * that its page-1 checks read this method's pageNumber parameter rather than the field.
     */
    private void loadMoviesByStar(String starId, int pageNumber) {
        MovieApi api = RetrofitClient.getRetrofitInstance().create(MovieApi.class);
        String apiKey = "YOUR_API_KEY";
        Call<List<Video>> call = api.getMovieByStarId(apiKey, starId, pageNumber);
        call.enqueue(new Callback<List<Video>>() {
            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                // pageNumber here is the parameter, the page that was requested; a scroll passes
                // the field right after raising it, and the first load and refresh pass 1, so it
                // equals the field's value at call time.
                if (pageNumber == 1) {
                    noInternetView.setVisibility(View.VISIBLE);
                } else {
                    ItemMovieActivity.this.pageNumber = ItemMovieActivity.this.pageNumber - 1;
                }
            }

            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (response.code() == 200) {
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    if (response.body().size() == 0) {
                        noMorePages = true;
                    }
                    if (response.body().size() == 0 && pageNumber == 1) {
                        noItemText.setText("متاسفانه چیزی پیدا نشد");
                        noInternetView.setVisibility(View.VISIBLE);
                    } else {
                        noInternetView.setVisibility(View.GONE);
                    }
                    for (int index = 0; index < response.body().size(); index++) {
                        Video video = response.body().get(index);
                        CommonModels item = new CommonModels();
                        item.setImageUrl(video.getThumbnailUrl());
                        item.setTitle(video.getTitle());
                        item.setQuality(video.getimdb());
                        item.setReleaseDate(video.getRelease());
                        item.setVideoType(video.getIsTvseries().equals("1") ? "tvseries" : "movie");
                        item.setId(video.getVideosId());
                        movies.add(item);
                    }
                    movieAdapter.notifyDataSetChanged();

                } else {
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    if (pageNumber == 1) {
                        noInternetView.setVisibility(View.VISIBLE);
                    } else {
                        ItemMovieActivity.this.pageNumber = ItemMovieActivity.this.pageNumber - 1;
                    }
                }
            }
        });
    }

    /** The call for a page of the unfiltered list: all movies here. */
    protected Call<List<Video>> unfilteredList(MovieApi api, String apiKey, int pageNumber) {
        // Sends the key and the 1-based page number straight to getMovies.
        return api.getMovies(apiKey, pageNumber);
    }

    /**
     * Requests the page held in the pageNumber field: unfiltered when id is null, country when
     * type equals "country" exactly, star when type equals "star" ignoring case, genre for any
     * other type. The first load and a refresh both call it with pageNumber at 1.
     */
    private void loadCurrentPage() {
        if (id == null) {
            loadMovies(pageNumber);
        } else if (type.equals("country")) {
            loadMoviesByCountry(id, pageNumber);
        } else if (type.equalsIgnoreCase("star")) {
            loadMoviesByStar(id, pageNumber);
        } else {
            loadMoviesByGenre(id, pageNumber);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id is the menu item's id and hides the filter id field within this method.
        int id = item.getItemId();
        //respond to menu item selection
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
