/*
 * Exercises MainActivity from launch: the bottom bar and pager, the drawer's entries, search, the
 * home page's sliders, chips, rows and continue-watching list, and the paged, filtered and
 * favourite lists. It also covers the error views shown when requests fail or the device is
 * offline. main() follows the launcher through the splash screen as a guest. Bottom-bar taps
 * switch pager pages, and the helpers tap views and check the Intent each tap starts. The tests
 * share device state across screens: the login_status and push preferences, LocalDatabase, and the
 * activity-scoped ContinueWatchingViewModel. StandIn.set chooses how requests are answered,
 * later() moves the main looper's clock, and pulls call the refresh listener directly.
 */
package org.telbevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.volcaniccoder.bottomify.BottomifyNavigationView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.FavouriteApi;
import org.telbevia.app.network.apis.LoginApi;

import app.adapters.ChannelAdapter;
import app.adapters.MovieAdapter;
import app.adapters.TabFragmentAdapter;
import app.continuewatching.ContinueWatchingItem;
import app.continuewatching.ContinueWatchingViewModel;
import app.home.LiveTvFragment;
import app.screen.CountryFragment;
import database.LocalDatabase;
import support.Screens;
import support.StandIn;
import support.StandInTest;

/** The main screen: tabs, drawer, search, home, the lists and grids, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends StandInTest {
    /**
     * Used as the poster of the continue-watching items the tests insert.
     */
    private static final String POSTER = "https://backend.example/media/poster.png";
    /** The backend and its mirrors, whichever the splash screen settled on, drop every connection. */
    private static final String DOWN = "down?hosts=backend.example,backend-mirror1.example,backend-mirror2.example,backend-mirror3.example";

    /**
     * A method rather than a field because the helpers are static.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** From the launcher through the splash screen to the main screen, as a guest. */
    private static MainActivity main() throws Exception {
        // Resolves the launcher activity declared for the package, so the test starts where a user
        // would. The cast throws ClassCastException if the screen reached is not MainActivity.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage("org.telbevia.app");
        return (MainActivity) Screens.follow(Screens.open(SplashScreenActivity.class, launcher));
    }

    /** Lets the clock run on (delayed posts, animations, smooth scrolls). */
    private static void later(long millis) {
        // Advances the main looper's clock by the given time and runs every task that falls due in
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the bottom bar's item and returns the view of the page it shows. */
    private static View tab(MainActivity main, int item) throws Exception {
        View page = show(main, item);
        // The only difference from show() is this call to StandIn.idleMainUntil with a condition
        // that already holds.
        StandIn.idleMainUntil(() -> true);
        return page;
    }

    /** Taps the bottom bar's item and returns the view of the page it shows, its requests still on their way. */
    private static View show(MainActivity main, int item) {
        // The light bar is used because it is the one shown in the default theme; the dark bar is
        // hidden.
        BottomifyNavigationView bar = main.findViewById(R.id.bottomify_nav_light);
        // The bar's children are in tap order, and the pager runs the other way: item 0 shows page
        // 4, item 1 page 3, and so on to item 4 on page 0.
        bar.getChildAt(item).performClick();
        // The view can exist before its lists are filled, so callers wait on the lists themselves.
        return page(main).getView();
    }

    private static Fragment page(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vp_horizontal_ntb);
        // The fragment the adapter returns for the pager's current position.
        return ((TabFragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** The list once it holds at least that many items. */
    private static RecyclerView list(View root, int id, int atLeast) throws Exception {
        RecyclerView list = root.findViewById(id);
        // The adapter is checked for null first because it may be set only once the response
        // arrives.
        StandIn.idleMainUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast);
        return list;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static View item(RecyclerView list, int position) throws Exception {
        // Scrolling first makes the list lay out the row; until a layout pass places it,
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        StandIn.idleMainUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) throws Exception {
        // Card layouts use R.id.name for their title.
        return ((TextView) item(list, position).findViewById(R.id.name)).getText().toString();
    }

    /** Taps the view (or its child with that id) and returns the screen that starts. */
    private static Intent tap(Activity from, View view, int id) throws Exception {
        (id == 0 ? view : view.findViewById(id)).performClick();
        // Returns the Intent that the tap started.
        return Screens.started(from);
    }

    private static void assertOpens(Intent intent, Class<?> screen, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // extras alternates key and expected value, so its length must be even or the read at i +
        // 1 goes out of bounds. For example, "vType","movie","id","10" checks two extras, and a
        // failure message names the key.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // Opens whichever activity the Intent names. asSubclass throws ClassCastException if that
        // class is not an Activity.
        return Screens.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Scrolls the page's list to its end as a finger would, and waits for the page that asks for. */
    private static void scrollToEnd(View page) throws Exception {
        ((RecyclerView) page.findViewById(R.id.recyclerView)).smoothScrollBy(0, 100000);
        // Two seconds let the smooth scroll run to its end so the list reaches its load-more
        // point.
        later(2000);
        // The page's progress bar is hidden again once the request for the next page has been
        // answered.
        StandIn.idleMainUntil(() -> page.findViewById(R.id.item_progress_bar).getVisibility() == View.GONE);
    }

    /** Pulls the list down as SwipeRefreshLayout reports a pull. */
    private static void pull(View root) throws Exception {
        // SwipeRefreshLayout exposes no getter for its listener, so the private mListener field is
        // read by reflection. NoSuchFieldException is thrown if the field is not present.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.swipe_layout))).onRefresh();
    }

    /** Runs the drawer's slide to its end, frame by frame as drawing would. */
    private static void settle(DrawerLayout drawer) {
        // DrawerLayout advances its settle animation in computeScroll, which a draw pass would
        // call. Sixty 16 ms frames cover just under a second.
        for (int frame = 0; frame < 60; frame++) {
            later(16);
            drawer.computeScroll();
        }
        // One more frame lets the drawer's final state be posted after the last step.
        later(16);
    }

    /** The page of the slider that shows that slide. */
    private static View slide(ViewPager slider, int position) {
        // PagerAdapter.instantiateItem builds the page for that position and adds it to the
        // slider. The cast holds only because this adapter returns the page's view as its key.
        return (View) slider.getAdapter().instantiateItem(slider, position);
    }

    /** The view a dialog was built around. */
    private static View dialogView(Dialog dialog) {
        // AppCompat's AlertDialog puts the view passed to setView into the FrameLayout with id
        // custom, so its first child is that view.
        return ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    private static void loggedIn(boolean in) {
        // commit writes synchronously, so the next screen opened reads the new value at once.
        app().getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", in).commit();
    }

    /** Logs Sara in, with the movies 1 to that number as her favourites. */
    private static void signIn(int favourites) throws Exception {
        // Stores the login answer for the test account in LocalDatabase as the signed-in user.
        new LocalDatabase(app()).saveUser(StandIn.call(RetrofitClient.getRetrofitInstance().create(LoginApi.class)
                .postLoginStatus("YOUR_API_KEY", "sara@example.com", "sara12345", "")).body());
        loggedIn(true);
        // The ids run from 1 to favourites. For example, signIn(11) gives eleven favourites,
        // enough for a full first page of 10 and a second page holding 1.
        for (int id = 1; id <= favourites; id++) {
            StandIn.call(RetrofitClient.getRetrofitInstance().create(FavouriteApi.class).addToFavorite("YOUR_API_KEY", "1", "" + id));
        }
    }

    private static void offline() {
        // With no active network info, getActiveNetworkInfo returns null, which the screens shown
        // here treat as being offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void bottomBarSwitchesTabsDrawerOpensEachScreenAndSearchFindsTitles() throws Exception {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.vp_horizontal_ntb);
        // A guest lands on pager page 4, the page that bottom-bar item 0 selects.
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomify_nav_light).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bottomify_nav).getVisibility());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // pages[item] is the pager page that bottom-bar item item should select.
        int[] pages = {4, 3, 2, 1, 0};
        for (int item = 0; item < 5; item++) {
            View page = tab(main, item);
            assertEquals(pages[item], pager.getCurrentItem());
            // Each page has its own menu button, so each one is checked for opening the drawer.
            page.findViewById(R.id.bt_menu).performClick();
            settle(drawer);
            assertTrue("menu of tab " + item, drawer.isDrawerOpen(GravityCompat.START));
            drawer.closeDrawers();
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }

        // The drawer's list lives in the activity, not in a page, so it is searched from the decor
        // view. A guest sees eight entries.
        RecyclerView navigation = list(main.getWindow().getDecorView(), R.id.navigation_rv, 8);
        Class<?>[] screens = {LoginActivity.class, ProfileActivity.class, SubscriptionActivity.class, DownloadActivity.class,
                ReportsActivity.class, SettingsActivity.class, SupportActivity.class, TermsActivity.class};
        assertEquals(screens.length, count(navigation));
        for (int i = 0; i < screens.length; i++) {
            // Entries are matched in order, with the login screen first for a guest.
            assertOpens(tap(main, item(navigation, i), R.id.item_layout), screens[i]);
        }

        tab(main, 0).findViewById(R.id.search_iv).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) dialogView(ask)).setText("night");
        ask.findViewById(android.R.id.button1).performClick();
        // The query dialog is replaced by a second dialog whose view is the results list.
        StandIn.idleMainUntil(() -> ShadowDialog.getLatestDialog() != ask);
        RecyclerView results = (RecyclerView) dialogView(ShadowDialog.getLatestDialog());
        // The query "night" matches two titles, listed in this order.
        assertEquals(2, count(results));
        assertEquals("Paris at Night", title(results, 0));
        assertEquals("Night Patrol", title(results, 1));
        assertOpens(tap(main, item(results, 1), R.id.lyt_parent), DetailsActivity.class, "vType", "movie", "id", "10");

        app().getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("dark", true).commit();
        // A new MainActivity reads the dark setting from the push preferences on opening.
        MainActivity dark = Screens.open(MainActivity.class, new Intent(app(), MainActivity.class));
        assertEquals(View.VISIBLE, dark.findViewById(R.id.bottomify_nav).getVisibility());
        assertEquals(View.GONE, dark.findViewById(R.id.bottomify_nav_light).getVisibility());
    }

    @Test
    public void homeSlidesChipsRowsAndContinueWatchingOpenWhatTheyName() throws Exception {
        MainActivity main = main();
        // The view model is scoped to the activity, so it is the one shared with anything that
        // asks the same provider for it.
        ContinueWatchingViewModel watching = new ViewModelProvider(main).get(ContinueWatchingViewModel.class);
        // Starts empty so the continue-watching checks below depend only on this test's two
        // inserts.
        watching.clearContinueWatching();
        View home = tab(main, 0);
        // Lets the home page's delayed work run before its lists are read.
        later(1000);
        RecyclerView rows = list(home, R.id.recyclerView_by_genre, 6);

        ViewPager first = home.findViewById(R.id.c_viewPager), second = home.findViewById(R.id.c_viewPager1);
        // Each slide's target depends on its type: details screens for movies, series and
        // channels; filtered lists for a genre or a country; a web view, the browser, the login
        // screen, a store page, a rating and a share sheet.
        assertOpens(tap(main, slide(first, 0), R.id.lyt_parent), DetailsActivity.class, "vType", "movie", "id", "1");
        assertOpens(tap(main, slide(first, 1), R.id.lyt_parent), DetailsActivity.class, "vType", "tvseries", "id", "13");
        assertOpens(tap(main, slide(second, 0), R.id.lyt_parent), DetailsActivity.class, "vType", "tv", "id", "1");
        assertOpens(tap(main, slide(second, 1), R.id.lyt_parent), ItemMovieActivity.class, "id", "1", "title", "Action", "type", "genre");
        assertOpens(tap(main, slide(second, 2), R.id.lyt_parent), ItemMovieActivity.class, "id", "2", "title", "France", "type", "country");
        assertOpens(tap(main, slide(second, 3), R.id.lyt_parent), WebViewActivity.class, "url", "https://backend.example/media/");
        Intent browser = tap(main, slide(second, 4), R.id.lyt_parent);
        assertEquals(Intent.ACTION_VIEW + " https://backend.example/", browser.getAction() + " " + browser.getDataString());
        assertOpens(tap(main, slide(second, 5), R.id.lyt_parent), LoginActivity.class);
        assertEquals("market://details?id=org.videolan.vlc", tap(main, slide(second, 6), R.id.lyt_parent).getDataString());
        slide(second, 7).findViewById(R.id.lyt_parent).performClick();
        // Rating shows a toast and starts no screen.
        assertEquals("امتیاز شما ثبت شد!", ShadowToast.getTextOfLatestToast());
        Intent share = tap(main, slide(second, 8), R.id.lyt_parent);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real share Intent, so its type is read from EXTRA_INTENT.
        assertEquals("text/plain", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        RecyclerView chips = list(home, R.id.genre_rv, 4);
        assertOpens(tap(main, item(chips, 1), R.id.item_layout), ItemMovieActivity.class, "id", "2", "title", "Drama", "type", "genre");

        // The first row offers a more button and the third does not.
        assertEquals(View.VISIBLE, item(rows, 0).findViewById(R.id.btn_more).getVisibility());
        assertEquals(View.GONE, item(rows, 2).findViewById(R.id.btn_more).getVisibility());
        Intent all = tap(main, item(rows, 0), R.id.btn_more);
        assertOpens(all, ItemMovieActivity.class);
        // The first row's more button opens the unfiltered movie list, so it carries no id.
        assertNull(all.getStringExtra("id"));
        assertOpens(tap(main, item(rows, 1), R.id.btn_more), ItemSeriesActivity.class);
        assertOpens(tap(main, item(rows, 3), R.id.btn_more), ItemMovieActivity.class, "id", "2", "title", "Drama", "type", "genre");
        // The second row holds series, and its cards open series details.
        RecyclerView series = item(rows, 1).findViewById(R.id.recyclerView);
        assertOpens(tap(main, item(series, 0), 0), DetailsActivity.class, "vType", "tvseries", "id", "13");
        // the Drama row's card of a series (6), reused for a movie (0), keeps none of the series' extra images
        RecyclerView drama = item(rows, 3).findViewById(R.id.recyclerView);
        // Position 6 holds a series card; binding position 0 into the same holder imitates its
        // reuse for a movie.
        MovieAdapter.MovieViewHolder card = (MovieAdapter.MovieViewHolder) drama.getChildViewHolder(item(drama, 6));
        // Waits until both images have loaded, so the nulls checked afterwards show the bind
        // cleared them.
        StandIn.idleMainUntil(() -> card.thumbnail.getDrawable() != null && card.thumbnailAlt.getDrawable() != null);
        ((MovieAdapter) drama.getAdapter()).onBindViewHolder(card, 0);
        assertNull(card.thumbnail.getDrawable());
        assertNull(card.thumbnailAlt.getDrawable());

        watching.insert(new ContinueWatchingItem("1", "Desert Wind", POSTER, 40f, 60000L, "https://backend.example/media/sample.mp4", "movie", "mp4"));
        watching.insert(new ContinueWatchingItem("2", "Paris at Night", POSTER, 10f, 5000L, "https://backend.example/media/sample.mp4", "movie", "mp4"));
        // Waits until both inserts reach the list.
        RecyclerView resume = list(home, R.id.recyclerViewContinueWatching, 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.continueWatchingLayout).getVisibility());
        Intent again = tap(main, item(resume, 0), R.id.lyt_parent);
        // The second insert comes first in the list, so the newest entry leads.
        assertOpens(again, DetailsActivity.class, "content_id", "2", "title", "Paris at Night");
        // The Intent carries the saved position, so playback can resume from it.
        assertEquals(5000L, again.getLongExtra("position", 0));
        assertEquals("movie", again.getStringExtra("category_type"));
        assertTrue(again.getBooleanExtra("continue_watching_bool", false));
        item(resume, 0).findViewById(R.id.delete).performClick();
        // The delete button removes only that entry, and the older one is left in the list.
        StandIn.idleMainUntil(() -> count(resume) == 1);
        assertEquals("Desert Wind", title(resume, 0));
        home.findViewById(R.id.continue_watching_clear_btn).performClick();
        // Clearing hides the whole continue-watching section.
        assertEquals(View.GONE, home.findViewById(R.id.continueWatchingLayout).getVisibility());

        // With the home request failing, a pull replaces the content with the error view.
        StandIn.set("fail?paths=get_home_content");
        pull(home);
        StandIn.idleMainUntil(() -> home.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.scrollView).getVisibility());
        offline();
        pull(home);
        // Offline, a pull sets the no-internet text at once, without waiting for a request.
        assertEquals(app().getString(R.string.no_internet), ((TextView) home.findViewById(R.id.tv_noitem)).getText().toString());
    }

    @Test
    public void homeShowsItsErrorViewWhenTheServerCannotBeReached() throws Exception {
        View home = tab(main(), 0);
        later(1000);
        list(home, R.id.recyclerView_by_genre, 6);
        StandIn.set(DOWN);
        pull(home);
        StandIn.idleMainUntil(() -> home.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void continueWatchingKeepsItsOrderAndNoOldObserverWhenTheHomeViewIsMadeAgain() throws Exception {
        MainActivity main = main();
        ContinueWatchingViewModel watching = new ViewModelProvider(main).get(ContinueWatchingViewModel.class);
        watching.clearContinueWatching();
        watching.insert(new ContinueWatchingItem("1", "Desert Wind", POSTER, 40f, 60000L, "https://backend.example/media/sample.mp4", "movie", "mp4"));
        watching.insert(new ContinueWatchingItem("2", "Paris at Night", POSTER, 10f, 5000L, "https://backend.example/media/sample.mp4", "movie", "mp4"));
        assertEquals("Paris at Night", title(list(tab(main, 0), R.id.recyclerViewContinueWatching, 2), 0));
        Fragment home = page(main);
        FragmentManager fragments = main.getSupportFragmentManager();
        // Detaching the fragment destroys its view. Its observer on the items must go with it, or
        // a second observer would be added when the view is made again.
        fragments.beginTransaction().detach(home).commitNow();
        assertFalse("the old view's observer is gone with it", watching.getItems().hasObservers());
        fragments.beginTransaction().attach(home).commitNow();
        // The remade view shows the same order, newest first.
        assertEquals("Paris at Night", title(list(home.getView(), R.id.recyclerViewContinueWatching, 2), 0));
        // Leaves the list empty for later tests.
        watching.clearContinueWatching();
    }

    @Test
    public void moviesTabAndFilteredListsPageUntilAnEmptyPageAndRefreshOnPull() throws Exception {
        MainActivity main = main();
        View movies = tab(main, 1);
        // The first page brings ten items.
        RecyclerView grid = list(movies, R.id.recyclerView, 10);
        assertEquals(10, count(grid));
        scrollToEnd(movies);
        // The second page brings two more, so index 11 is the twelfth and last title.
        assertEquals("Red Kite", title(grid, 11));
        scrollToEnd(movies);
        // The third request returns an empty page, so the count stays at 12 and the empty-list
        // view stays hidden.
        assertEquals(12, count(grid));
        assertEquals(View.GONE, movies.findViewById(R.id.coordinator_lyt).getVisibility());
        pull(movies);
        // A pull drops the later pages and reloads only the first ten.
        StandIn.idleMainUntil(() -> count(grid) == 10);
        assertEquals("Desert Wind", title(grid, 0));
        assertOpens(tap(main, item(grid, 1), R.id.lyt_parent), DetailsActivity.class, "vType", "movie", "id", "2");

        View home = tab(main, 0);
        later(1000);
        // The first home row's more button opens the unfiltered movie list as its own screen.
        Activity all = open(tap(main, item(list(home, R.id.recyclerView_by_genre, 1), 0), R.id.btn_more));
        View allPage = all.getWindow().getDecorView();
        RecyclerView allMovies = list(allPage, R.id.recyclerView, 10);
        scrollToEnd(allPage);
        scrollToEnd(allPage);
        assertEquals(12, count(allMovies));
        // An empty page sets noMorePages, and a pull clears it again.
        assertTrue(((ItemMovieActivity) all).noMorePages);
        pull(allPage);
        StandIn.idleMainUntil(() -> count(allMovies) == 10);
        assertFalse(((ItemMovieActivity) all).noMorePages);

        // Each row is a filter type, an id, then the titles expected in order. The expected count
        // is the row's length minus 2; for example, the Star row expects three titles.
        String[][] lists = {{"genre", "3", "Laugh Out Loud", "Double Trouble", "Red Kite", "City Lights"},
                {"country", "2", "Paris at Night", "Double Trouble", "Blue Harbour", "City Lights"}, {"Star", "4", "Tokyo Rain", "Night Patrol", "Northern Coast"}};
        for (String[] filter : lists) {
            // Each filter opens its own ItemMovieActivity with only id and type as extras.
            View screen = Screens.open(ItemMovieActivity.class, new Intent(app(), ItemMovieActivity.class)
                    .putExtra("id", filter[1]).putExtra("type", filter[0])).getWindow().getDecorView();
            RecyclerView found = list(screen, R.id.recyclerView, filter.length - 2);
            assertEquals(filter[0], filter.length - 2, count(found));
            for (int i = 2; i < filter.length; i++) assertEquals(filter[i], title(found, i - 2));
        }
        View none = Screens.open(ItemMovieActivity.class, new Intent(app(), ItemMovieActivity.class)
                .putExtra("id", "99").putExtra("type", "country")).getWindow().getDecorView();
        // A country id with no titles shows the empty-list view and an empty list.
        StandIn.idleMainUntil(() -> none.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE);
        assertEquals(0, count(none.findViewById(R.id.recyclerView)));
    }

    @Test
    public void aMoviesPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        View movies = tab(main(), 1);
        RecyclerView grid = list(movies, R.id.recyclerView, 10);
        // Only the movies path fails, so the page requested by this scroll is lost and the count
        // stays at 10.
        StandIn.set("fail?paths=get_movies");
        scrollToEnd(movies);
        StandIn.set("fail?paths=");
        // Per the final count, the next scroll asks again for the same second page rather than
        // skipping it.
        scrollToEnd(movies);
        assertEquals(12, count(grid));
    }

    @Test
    public void theSeriesRowsMoreListsEverySeriesPagedToTheEnd() throws Exception {
        MainActivity main = main();
        View home = tab(main, 0);
        later(1000);
        // The second row of the home list is the series row.
        View row = item(list(home, R.id.recyclerView_by_genre, 2), 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_more).getVisibility());
        Intent more = tap(main, row, R.id.btn_more);
        assertOpens(more, ItemSeriesActivity.class);
        Activity screen = open(more);
        View page = screen.getWindow().getDecorView();
        RecyclerView series = list(page, R.id.recyclerView, 10);
        scrollToEnd(page);
        scrollToEnd(page);
        // ItemSeriesActivity is read through ItemMovieActivity's noMorePages field.
        assertTrue(((ItemMovieActivity) screen).noMorePages);
        // Ten series on the first page and one on the second, eleven in all.
        String[] all = {"The Long Road", "City Lights", "Northern Coast", "Quiet Valley", "Silver Lake", "Old Bridge",
                "Far Fields", "Iron Gate", "Glass House", "Winter Road", "Summer Sea"};
        assertEquals(all.length, count(series));
        for (int i = 0; i < all.length; i++) assertEquals(all[i], title(series, i));
        // The eleventh series, at index 10, opens details with id 23.
        assertOpens(tap(screen, item(series, 10), R.id.lyt_parent), DetailsActivity.class, "vType", "tvseries", "id", "23");
        pull(page);
        StandIn.idleMainUntil(() -> count(series) == 10);
        assertEquals("The Long Road", title(series, 0));
    }

    @Test
    public void liveTvRowsOfChannelsOpenDetails() throws Exception {
        MainActivity main = main();
        // Bottom-bar item 4 is the live TV page, whose list holds rows of channels.
        RecyclerView rows = list(tab(main, 4), R.id.recyclerView, 1);
        RecyclerView channels = item(rows, 0).findViewById(R.id.recyclerView);
        assertEquals("World News", ((TextView) item(channels, 1).findViewById(R.id.name)).getText());
        assertOpens(tap(main, item(channels, 1), R.id.lyt_parent), DetailsActivity.class, "vType", "tv", "id", "2");
        // a null entry among a row's channels gets a card that a tap leaves alone
        ChannelAdapter withNull = new ChannelAdapter(main, Collections.singletonList(null));
        ChannelAdapter.ChannelViewHolder card = withNull.onCreateViewHolder(channels, 0);
        withNull.onBindViewHolder(card, 0);
        card.itemView.findViewById(R.id.lyt_parent).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void favouritesAskAGuestToLogInAndPageAUsersList() throws Exception {
        View guest = tab(main(), 3);
        StandIn.idleMainUntil(() -> guest.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE);
        assertEquals(app().getString(R.string.please_login_first_to_see_favorite_list), ((TextView) guest.findViewById(R.id.tv_noitem)).getText().toString());
        // A guest's favourites page offers a button that opens the login screen.
        assertOpens(tap((Activity) guest.getContext(), guest, R.id.gologin), LoginActivity.class);

        signIn(11);
        MainActivity main = Screens.open(MainActivity.class, new Intent(app(), MainActivity.class));
        // A signed-in user's drawer has one entry fewer than a guest's.
        assertEquals(7, count(main.findViewById(R.id.navigation_rv)));
        View favourites = tab(main, 3);
        RecyclerView grid = list(favourites, R.id.recyclerView, 10);
        // The favourites list leads with the newest addition, so id 11 comes first and id 1 is
        // last.
        assertEquals("Garden of Stones", title(grid, 0));
        scrollToEnd(favourites);
        assertEquals(11, count(grid));
        assertEquals("Desert Wind", title(grid, 10));
        pull(favourites);
        StandIn.idleMainUntil(() -> count(grid) == 10);
        assertOpens(tap(main, item(grid, 0), R.id.lyt_parent), DetailsActivity.class, "vType", "movie", "id", "11");
    }

    @Test
    public void favouritesAskForNoSecondPageWhileTheFirstLoadsAndAgainForAFailedOne() throws Exception {
        signIn(11);
        // show() returns before the first page's request is answered.
        View favourites = show(Screens.open(MainActivity.class, new Intent(app(), MainActivity.class)), 3);
        RecyclerView grid = favourites.findViewById(R.id.recyclerView);
        // This drag happens while the first request is pending; the count of exactly 10 shows it
        // did not also ask for a second page.
        grid.smoothScrollBy(0, 100); // a drag on the still empty list
        // Lets every pending request finish before counting.
        StandIn.finish();
        assertEquals(10, count(grid));
        StandIn.set("fail?paths=get_favorite_list");
        scrollToEnd(favourites);
        StandIn.set("fail?paths=");
        scrollToEnd(favourites);
        // A failed second page is requested again by the next scroll, giving 11.
        assertEquals(11, count(grid));
    }

    @Test
    public void genreAndCountryGridsOpenTheirFilteredLists() throws Exception {
        MainActivity main = main();
        View middle = tab(main, 2);
        // Both grids sit on page 2, each inside its own container with its own list, so the same
        // id is searched within each container.
        RecyclerView genres = list(middle.findViewById(R.id.genre_container), R.id.recyclerView, 4);
        RecyclerView countries = list(middle.findViewById(R.id.country_container), R.id.recyclerView, 3);
        assertEquals(4, count(genres));
        assertEquals(3, count(countries));
        assertOpens(tap(main, item(genres, 3), R.id.item_layout), ItemMovieActivity.class, "id", "4", "title", "Documentary", "type", "genre");
        // The third country entry is Japan, with id 3.
        Intent japan = tap(main, item(countries, 2), R.id.item_layout);
        assertOpens(japan, ItemMovieActivity.class, "id", "3", "title", "Japan", "type", "country");
        RecyclerView found = list(open(japan).getWindow().getDecorView(), R.id.recyclerView, 3);
        assertEquals(3, count(found));
        assertEquals("Tokyo Rain", title(found, 0));
    }

    @Test
    public void genreAndCountryGridsPulledWhileTheyLoadListEachEntryOnce() throws Exception {
        View middle = show(main(), 2);
        // Both pulls happen while the first loads are still pending. The counts of exactly 4 and 3
        // show no entry was added twice.
        pull(middle.findViewById(R.id.genre_container));
        pull(middle.findViewById(R.id.country_container));
        StandIn.finish();
        assertEquals(4, count(middle.findViewById(R.id.genre_container).findViewById(R.id.recyclerView)));
        assertEquals(3, count(middle.findViewById(R.id.country_container).findViewById(R.id.recyclerView)));
    }

    @Test
    public void pagesAPagerShowsBeforeTheirViewsExistTakeTheHintOffline() throws Exception {
        MainActivity main = main();
        offline();
        // Fresh fragments, not the ones the main pager holds, so each is shown by a new pager
        // while offline.
        Fragment[] pages = {new LiveTvFragment(), new CountryFragment()};
        for (Fragment page : pages) {
            TabFragmentAdapter adapter = new TabFragmentAdapter(main.getSupportFragmentManager());
            adapter.addFragment(page);
            ViewPager pager = new ViewPager(main);
            // A fragment pager needs an id on its container for its fragment transactions and
            // throws IllegalStateException without one.
            pager.setId(View.generateViewId());
            ((ViewGroup) main.findViewById(R.id.main_container)).addView(pager);
            pager.setAdapter(adapter);
            later(100);
        }
        // The live TV page must show the no-internet text even though it was shown before its view
        // existed.
        assertEquals(app().getString(R.string.no_internet), ((TextView) pages[0].getView().findViewById(R.id.tv_noitem)).getText().toString());
    }

    @Test
    public void listsLeftWhileTheirRequestsFailCloseQuietly() throws Exception {
        signIn(0);
        // A controller is used so the activity can be taken through pause, stop and destroy by
        // hand.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup();
        StandIn.set(DOWN);
        // Pages 4, 2 and 3 start their requests while every host drops connections.
        for (int item : new int[] {4, 2, 3}) show(screen.get(), item);
        screen.pause().stop().destroy();
        // Passes if the requests still pending when the activity is destroyed finish without
        // throwing.
        StandIn.finish();
    }

    @Test
    public void mandatoryLoginSendsAGuestsPosterTapsToLoginAndOfflineListsShowNoConnection() throws Exception {
        // With login required, a guest's launch goes from the splash screen straight to login.
        StandIn.set("config?mandatory_login=true");
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage("org.telbevia.app");
        assertOpens(Screens.started(Screens.open(SplashScreenActivity.class, launcher)), LoginActivity.class);
        MainActivity main = Screens.open(MainActivity.class, new Intent(app(), MainActivity.class));
        RecyclerView movies = list(tab(main, 1), R.id.recyclerView, 10);
        // A guest's tap on a movie poster opens login instead of details.
        assertOpens(tap(main, item(movies, 0), R.id.lyt_parent), LoginActivity.class);
        View home = tab(main, 0);
        later(1000);
        RecyclerView row = item(list(home, R.id.recyclerView_by_genre, 1), 0).findViewById(R.id.recyclerView);
        assertOpens(tap(main, item(row, 0), 0), LoginActivity.class);
        assertOpens(tap(main, slide(home.findViewById(R.id.c_viewPager), 0), R.id.lyt_parent), LoginActivity.class);
        assertOpens(tap(main, slide(home.findViewById(R.id.c_viewPager1), 0), R.id.lyt_parent), LoginActivity.class);
        loggedIn(true);
        // Once logged in, the same slide opens details.
        assertOpens(tap(main, slide(home.findViewById(R.id.c_viewPager), 0), R.id.lyt_parent), DetailsActivity.class, "vType", "movie", "id", "1");
        loggedIn(false);
        RecyclerView channels = item(list(tab(main, 4), R.id.recyclerView, 1), 0).findViewById(R.id.recyclerView);
        // Live TV channels open details even for a guest.
        assertOpens(tap(main, item(channels, 0), R.id.lyt_parent), DetailsActivity.class, "vType", "tv", "id", "1");

        offline();
        String noInternet = app().getString(R.string.no_internet);
        View middle = tab(main, 2);
        // Favourites, both grids and the unfiltered list all show the empty view with the
        // no-internet text when offline.
        View[] pages = {tab(main, 3), middle.findViewById(R.id.genre_container), middle.findViewById(R.id.country_container),
                Screens.open(ItemMovieActivity.class, new Intent(app(), ItemMovieActivity.class)).getWindow().getDecorView()};
        for (View page : pages) {
            assertEquals(View.VISIBLE, page.findViewById(R.id.coordinator_lyt).getVisibility());
            assertEquals(noInternet, ((TextView) page.findViewById(R.id.tv_noitem)).getText().toString());
        }
        // Pulling the movies page offline sets the no-internet text too.
        pull(tab(main, 1));
        assertEquals(noInternet, ((TextView) tab(main, 1).findViewById(R.id.tv_noitem)).getText().toString());
    }
}
