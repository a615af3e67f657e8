/*
 * Drives DetailsActivity under Robolectric against the backend behind RetrofitClient, and
 * StandIn.set can make chosen paths of that backend fail. Before each test, setUp stores the
 * configuration. Each test then opens a page through open(), which waits until the title is filled
 * and the player that DetailsActivity keeps in a static field reports state 3. The tests check
 * page content, playback, the continue_watching Room table, comments, ratings, reports, hand-offs
 * to other apps and the paywall. Helpers read views by id, wait for RecyclerView rows, and move
 * the main looper's clock by hand. tearDown releases the shared player and empties
 * continue_watching, because both outlive a single test.
 */
package org.telbevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapters.EpisodeAdapter;
import app.continuewatching.ContinueWatchingViewModel;
import app.misc.StatusStore;
import app.misc.SubscriptionUtils;
import app.misc.TrackSelectionDialog;
import database.LocalDatabase;
import downloader.DownloadTask;
import org.telbevia.app.database.continueWatching.ContinueWatchingDatabase;
import org.telbevia.app.database.downlaod.DownloadDatabase;
import org.telbevia.app.models.GetReportsModel;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.CommentApi;
import org.telbevia.app.network.apis.ConfigurationApi;
import org.telbevia.app.network.apis.FavouriteApi;
import org.telbevia.app.network.apis.LoginApi;
import org.telbevia.app.network.apis.ReportsApi;
import org.telbevia.app.network.apis.SingleDetailsApi;

import support.Screens;
import support.StandIn;
import support.StandInTest;

/** DetailsActivity's jobs: movie, series and channel pages, the player and what goes around it. */
@RunWith(RobolectricTestRunner.class)
public class DetailsScreenTest extends StandInTest {
    /**
     * KEY is passed as the API key on every direct API call; SAMPLE is the media URL that the
     * trailer, servers, channels and downloads are all expected to play or fetch.
     */
    private static final String KEY = "YOUR_API_KEY", SAMPLE = "https://backend.example/media/sample.mp4";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the controller from the latest open() call, so a test can drive that page's pause,
     * stop and destroy; each open() overwrites it.
     */
    private ActivityController<DetailsActivity> controller;

    @Before
    public void setUp() throws Exception {
        // the splash screen stores the configuration before any details page opens
        new LocalDatabase(app).insertConfiguration(StandIn.call(api(ConfigurationApi.class).getConfigurationData(KEY)).body(), 1);
    }

    /** The Room databases outlive the test's application: leave them as found. */
    @After
    public void tearDown() throws Exception {
        // The player sits in a static field of DetailsActivity, so a test's last player is still
        // held after the test unless it is released here.
        if (player() != null) player().release();
        new ContinueWatchingViewModel(app).clearContinueWatching();
        // Clearing does not finish at once: the main looper is idled until the row count reads
        // zero.
        StandIn.idleMainUntil(() -> rows(ContinueWatchingDatabase.getInstance(app), "continue_watching") == 0);
    }

    private static <T> T api(Class<T> type) {
        // Builds a new proxy for the given API interface from the shared Retrofit instance on
        // every call.
        return RetrofitClient.getRetrofitInstance().create(type);
    }

    private static long rows(RoomDatabase db, String table) {
        // The table name is concatenated into the SQL, so callers pass only fixed names; COUNT(*)
        // always returns one row, and -1 stands only for an empty cursor.
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /** As LoginActivity leaves it. */
    private void logIn(String email, String password) throws Exception {
        // Saves the user from the login response and sets the same login_status preference that
        // SubscriptionUtils.isLoggedIn reads; a second call replaces the first user.
        new LocalDatabase(app).saveUser(StandIn.call(api(LoginApi.class).postLoginStatus(KEY, email, password, "device")).body());
        app.getSharedPreferences("login_status", 0).edit().putBoolean("login_status", true).commit();
    }

    private DetailsActivity open(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        DetailsActivity a = controller.get();
        // In ExoPlayer, playback state 3 is STATE_READY, so this waits for both the page text and
        // a player that is ready to play.
        StandIn.idleMainUntil(() -> text(a, R.id.text_name).length() > 0 && player() != null && player().getPlaybackState() == 3);
        return a;
    }

    private DetailsActivity open(String vType, String id) throws Exception {
        return open(new Intent(app, DetailsActivity.class).putExtra("vType", vType).putExtra("id", id));
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * The view with this id must be a TextView, or the cast throws ClassCastException.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(Activity a, int list, int index) throws InterruptedException {
        return row(a.getWindow().getDecorView(), list, index);
    }

    private static View row(View parent, int list, int index) throws InterruptedException {
        RecyclerView rv = parent.findViewById(list);
        // Waits until the list has laid out more than index children; getChildAt counts laid-out
        // views, so after a scroll index 0 is the first visible row and not necessarily adapter
        // position 0.
        StandIn.idleMainUntil(() -> rv.getChildCount() > index);
        return rv.getChildAt(index);
    }

    private static SimpleExoPlayer player() {
        return DetailsActivity.player;
    }

    private static String playing() {
        // Reads the URI of the player's current media item; this throws if there is no player or
        // no item.
        return player().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** Lets the player run for the given time (the sandbox clock moves only when told). */
    private static void play(long ms) throws InterruptedException {
        // Steps in 100 ms slices, for example 25 slices for 2500 ms; the sleep gives threads
        // outside the main looper real time, and idleFor moves the main looper's clock by the same
        // step.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void clickServer(Activity a, int index, int button) throws InterruptedException {
        // button selects the action on that server row: btnwhach to watch or btndown to download.
        row(a, R.id.movie_server_list, index).findViewById(button).performClick();
    }

    private static void endPreRoll(Activity a) {
        // Calls the pre-roll VideoView's completion listener directly, with a null player
        // argument, as if the pre-roll had finished.
        shadowOf((VideoView) a.findViewById(R.id.preview)).getOnCompletionListener().onCompletion(null);
    }

    private static Dialog dialog() {
        // Returns the most recently shown dialog, so each call sees any dialog opened since the
        // previous one.
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        ((androidx.appcompat.app.AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private String continueWatching(String contentId) {
        try (Cursor c = ContinueWatchingDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT position, stream_url FROM continue_watching WHERE content_id = ?", new Object[]{contentId})) {
            // Returns "position url" for the content id, such as "0 " followed by SAMPLE right
            // after playback starts, or null when the table has no row for it.
            return c.moveToFirst() ? c.getLong(0) + " " + c.getString(1) : null;
        }
    }

    private String totalViews(String type, String id) throws Exception {
        // Reads the view count back from the API as a string; for movie 1 it goes from the 10
        // shown on the page to 11 after one play.
        return StandIn.call(api(SingleDetailsApi.class).getSingleDetails(KEY, type, id)).body().gettotal_view();
    }

    @Test
    public void movieDetailsFillThePageAndItsChipsAndPostersOpenTheirScreens() throws Exception {
        DetailsActivity a = open("movie", "1");
        // Joins the title, the rating, the year and the runtime with single spaces, so one
        // assertion covers all four fields.
        assertEquals("Desert Wind 5.8 2011 86 min", text(a, R.id.text_name) + " " + text(a, R.id.imdbr) + " "
                + text(a, R.id.date) + " " + text(a, R.id.movieruntime));
        assertTrue(text(a, R.id.tv_director).endsWith("Director 1"));
        assertTrue(text(a, R.id.textView19).contains("10"));
        assertEquals("Omid Nazari", text(row(a, R.id.cast_rv, 1), R.id.crew_name_tv));
        assertEquals("Server 1", text(row(a, R.id.movie_server_list, 0), R.id.name));
        // The movie lists nine related titles.
        assertEquals(9, ((RecyclerView) a.findViewById(R.id.rv_related)).getAdapter().getItemCount());
        // For this movie the buy overlay stays hidden, even for a guest.
        assertEquals(View.GONE, a.findViewById(R.id.movie_buy).getVisibility());
        // the trailer waits, paused
        assertEquals(SAMPLE, playing());
        // The trailer is loaded without playWhenReady.
        assertFalse(player().getPlayWhenReady());

        // Row 1 is the second genre chip; clicking it starts ItemMovieActivity with the genre's
        // id, title and type.
        row(a, R.id.recycle_view_activity_movie_genres, 1).findViewById(R.id.text_view_item_genre_title).performClick();
        Intent genre = shadowOf(app).getNextStartedActivity();
        assertEquals(ItemMovieActivity.class.getName(), genre.getComponent().getClassName());
        assertEquals("2 Drama genre", genre.getStringExtra("id") + " " + genre.getStringExtra("title") + " " + genre.getStringExtra("type"));
        // Country chips open the same screen, with type country.
        row(a, R.id.recycle_view_activity_movie_company, 0).findViewById(R.id.text_view_item_genre_title).performClick();
        Intent country = shadowOf(app).getNextStartedActivity();
        assertEquals("1 Iran country", country.getStringExtra("id") + " " + country.getStringExtra("title") + " " + country.getStringExtra("type"));
        row(a, R.id.rv_related, 0).findViewById(R.id.lyt_parent).performClick();
        // A related poster opens another DetailsActivity, for movie 2.
        Intent related = Screens.started(a);
        assertEquals(DetailsActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("movie 2", related.getStringExtra("vType") + " " + related.getStringExtra("id"));
    }

    @Test
    public void seriesDetailsFillTheSeasonsAndEachSeasonsEpisodesPlay() throws Exception {
        DetailsActivity a = open("tvseries", "13");
        assertEquals("The Long Road", text(a, R.id.text_name));
        Spinner seasons = a.findViewById(R.id.season_spinner);
        // The series has two seasons, and the spinner lists them by name.
        assertEquals(2, seasons.getCount());
        assertEquals("Season 2", seasons.getItemAtPosition(1));
        assertEquals("Episode 2", text(row(a, R.id.rv_server_list, 1), R.id.name));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_related)).getAdapter().getItemCount());
        seasons.setSelection(1);
        // Idling with an always-true condition just runs the main looper's pending work, so the
        // spinner's selection reaches the episode list.
        StandIn.idleMainUntil(() -> true);
        row(a, R.id.rv_server_list, 0).findViewById(R.id.btnwhach).performClick();
        // Playing the first episode of season 2 sets the content id that the page reports.
        assertEquals("1321", a.getContentId());
        // the played row is marked; recycled for another episode it is not, and back for this one it is again
        RecyclerView episodes = a.findViewById(R.id.rv_server_list);
        EpisodeAdapter.EpisodeViewHolder played = (EpisodeAdapter.EpisodeViewHolder) episodes.getChildViewHolder(row(a, R.id.rv_server_list, 0));
        assertEquals(View.VISIBLE, played.statusView.getVisibility());
        ((EpisodeAdapter) episodes.getAdapter()).onBindViewHolder(played, 1);
        assertEquals(View.GONE, played.statusView.getVisibility());
        ((EpisodeAdapter) episodes.getAdapter()).onBindViewHolder(played, 0);
        assertEquals(View.VISIBLE, played.statusView.getVisibility());
        StandIn.idleMainUntil(() -> continueWatching("13") != null && player().getPlaybackState() == 3);
        // The series' view count as read back after the episode has started playing.
        assertEquals("66", totalViews("tvseries", "13"));
        // The continue-watching row is stored under the series id, starting at position 0 with the
        // episode's URL.
        assertEquals("0 " + SAMPLE, continueWatching("13"));
        assertEquals(SAMPLE, playing());
    }

    @Test
    public void liveChannelShowsItsPageAndItsStream() throws Exception {
        DetailsActivity a = open("tv", "1");
        assertEquals("News One", text(a, R.id.tv_title_tv));
        assertEquals("News One, a stand-in channel.", text(a, R.id.tv_details2));
        assertTrue(a.findViewById(R.id.tv_details2).isShown());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_layout).getVisibility());
        // A channel page hides the comments block and the favourite button.
        assertEquals(View.GONE, a.findViewById(R.id.llcomments).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.add_fav).getVisibility());
        assertEquals(SAMPLE, playing());
        // Playing a channel writes no continue-watching row.
        assertNull(continueWatching("1"));

        // a channel with no stream keeps its back button, which closes the page
        Activity off = Screens.open(DetailsActivity.class, new Intent(app, DetailsActivity.class).putExtra("vType", "tv").putExtra("id", "5"));
        View back = off.findViewById(R.id.img_back1);
        StandIn.idleMainUntil(back::isShown);
        assertTrue(back.isShown());
        back.performClick();
        // The back button finishes the page.
        assertTrue(off.isFinishing());
    }

    @Test
    public void playingAServerRunsThePreRollCountsTheWatchAndKeepsTheContinueWatchingRow() throws Exception {
        DetailsActivity a = open("movie", "1");
        clickServer(a, 0, R.id.btnwhach);
        StandIn.idleMainUntil(() -> continueWatching("1") != null && player().getPlaybackState() == 3);
        // The row is written as soon as playback starts, at position 0.
        assertEquals("0 " + SAMPLE, continueWatching("1"));
        // One play raises the view count from 10 to 11.
        assertEquals("11", totalViews("movie", "1"));
        // the first play of the session shows the pre-roll; the film starts when it ends
        assertEquals(View.VISIBLE, a.findViewById(R.id.preview).getVisibility());
        // While the pre-roll view is showing, the film is held with playWhenReady off.
        assertFalse(player().getPlayWhenReady());
        endPreRoll(a);
        assertTrue(player().getPlayWhenReady());
        // 2.5 s is longer than the 2 s sample, so playback reaches its end.
        play(2500);
        // State 4 is STATE_ENDED in ExoPlayer.
        assertEquals(4, player().getPlaybackState());
        // A film that has played to its end loses its continue-watching row.
        StandIn.idleMainUntil(() -> continueWatching("1") == null);
        assertNull(continueWatching("1"));

        // the next play starts at once; leaving the screen stores where it was
        clickServer(a, 0, R.id.btnwhach);
        StandIn.idleMainUntil(() -> player().getPlaybackState() == 3);
        assertTrue(player().getPlayWhenReady());
        play(1000);
        // Taking the page through pause, stop and destroy is what triggers the save.
        controller.pause().stop().destroy();
        StandIn.idleMainUntil(() -> !continueWatching("1").startsWith("0 "));
        long position = Long.parseLong(continueWatching("1").split(" ")[0]);
        // About 1000 ms of playback: the range 900 to 1999 allows for the looper steps.
        assertTrue(position >= 900 && position < 2000);
        // The same position is also kept in Hawk under m_ followed by the movie id.
        assertEquals(position, (long) (Long) Hawk.get("m_1"));
    }

    @Test
    public void aSavedPositionOffersToResumeAndContinueWatchingPlaysFromItsPosition() throws Exception {
        // A stored position of 90000 ms, which is 1:30, makes the next play of movie 1 ask whether
        // to resume.
        Hawk.put("m_1", 90000L);
        DetailsActivity a = open("movie", "1");
        clickServer(a, 0, R.id.btnwhach);
        AlertDialog resume = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(resume).getMessage().toString().contains("1"));
        // The positive button resumes from the stored position.
        resume.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.idleMainUntil(() -> player().getPlaybackState() == 3);
        // 1:30 lies past the end of the 2 s sample: the player stands at its end
        assertEquals(player().getDuration(), player().getCurrentPosition(), 1);
        // the trailer starts from its beginning, with no question
        a.findViewById(R.id.trailer_bt).performClick();
        StandIn.idleMainUntil(() -> player().getPlaybackState() == 3);
        // No new alert dialog is shown: the latest one is still the resume dialog.
        assertSame(resume, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, player().getCurrentPosition());

        // A continue-watching intent carries everything needed to play, so the page plays directly
        // from the given position instead of loading its details first.
        DetailsActivity b = open(new Intent(app, DetailsActivity.class).putExtra("continue_watching_bool", true)
                .putExtra("content_id", "3").putExtra("title", "The Last Train").putExtra("image_url", "x")
                .putExtra("category_type", "movie").putExtra("server_type", "mp4").putExtra("stream_url", SAMPLE)
                .putExtra("position", 1500L));
        assertEquals("The Last Train", text(b, R.id.text_name));
        assertEquals(SAMPLE, playing());
        assertTrue(player().getPlayWhenReady());
        // Playback starts at or after the 1500 ms passed in the intent.
        assertTrue(player().getCurrentPosition() >= 1500);
    }

    @Test
    public void anEmbedServerGoesToTheWebView() throws Exception {
        DetailsActivity a = open("movie", "3");
        // Server row 1 of movie 3 is an embed server, which loads in the web view instead of the
        // player.
        clickServer(a, 1, R.id.btnwhach);
        assertEquals(View.VISIBLE, a.findViewById(R.id.webView).getVisibility());
        assertEquals(SAMPLE, shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        // The static player is left null once the web view takes over.
        assertNull(player());
    }

    @Test
    public void subtitlesTheTrackDialogAndTheTrailer() throws Exception {
        DetailsActivity a = open("movie", "1");
        clickServer(a, 0, R.id.btnwhach);
        endPreRoll(a);
        StandIn.idleMainUntil(() -> player().getPlaybackState() == 3);

        a.findViewById(R.id.img_subtitle).performClick();
        // The subtitle dialog lists the languages in its own RecyclerView, which is searched by
        // the same row helper.
        View languages = dialog().findViewById(R.id.recyclerView);
        assertEquals("English", text(row(languages, R.id.recyclerView, 0), R.id.name));
        row(languages, R.id.recyclerView, 0).findViewById(R.id.lyt_parent).performClick();
        // Choosing a language adds a third track group, after video and audio, whose format is
        // text/vtt.
        StandIn.idleMainUntil(() -> player().getCurrentTrackGroups().length == 3);
        assertEquals("text/vtt", player().getCurrentTrackGroups().get(2).getFormat(0).sampleMimeType);

        a.findViewById(R.id.img_audio).performClick();
        StandIn.idleMainUntil(() -> true);
        TrackSelectionDialog tracks = null;
        // The track dialog is a fragment, found by type among the page's fragments; if there is
        // none, tracks stays null and the next line throws.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrackSelectionDialog) tracks = (TrackSelectionDialog) f;
        }
        TabLayout tabs = tracks.getView().findViewById(R.id.track_selection_dialog_tab_layout);
        // Three tabs; the first tab's label is matched as the fixed string below.
        assertEquals(3, tabs.getTabCount());
        assertEquals("تصویر", tabs.getTabAt(0).getText());
        tracks.getView().findViewById(R.id.track_selection_dialog_ok_button).performClick();
        StandIn.idleMainUntil(() -> true);
        // OK removes the dialog fragment from the page.
        assertFalse(tracks.isAdded());

        a.findViewById(R.id.trailer_bt).performClick();
        StandIn.idleMainUntil(() -> player().getPlaybackState() == 3);
        // Switching back to the trailer loads it paused, as on opening.
        assertFalse(player().getPlayWhenReady());
        assertEquals(SAMPLE, playing());
    }

    @Test
    public void playerControlsChangeWhatTheyName() throws Exception {
        DetailsActivity a = open("movie", "1");
        a.findViewById(R.id.img_full_scr).performClick();
        // Full screen forces sensor landscape and hides the swipe layout below the player.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, a.findViewById(R.id.swipe_layout).getVisibility());

        a.findViewById(R.id.aspect_ratio_iv).performClick();
        // The aspect button sets the player view's resize mode to 3 and the player's video scaling
        // mode to 2, as these assertions pin them.
        assertEquals(3, DetailsActivity.playerView.getResizeMode());
        assertEquals(2, player().getVideoScalingMode());

        a.findViewById(R.id.lock_open).performClick();
        // With the lock on, the controls are hidden after one second of looper time; a second
        // click unlocks and shows them again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, a.findViewById(R.id.controller_xcreen).getVisibility());
        a.findViewById(R.id.lock_open).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.controller_xcreen).getVisibility());

        a.findViewById(R.id.playbackplus).performClick();
        // Each plus press adds 0.1 to the speed, and the label shows the same value.
        assertEquals("1.1", text(a, R.id.playbacktext));
        assertEquals(1.1f, player().getPlaybackParameters().speed, 0.001f);
        a.findViewById(R.id.playbackplus).performClick();
        assertEquals("1.2", text(a, R.id.playbacktext));
        for (int i = 0; i < 12; i++) a.findViewById(R.id.playbackneg).performClick();
        // From 1.2, ten minus presses reach 0.2, and the last two presses leave it at 0.2: the
        // speed does not go below that.
        assertEquals("0.2", text(a, R.id.playbacktext));

        // a touch at the top of the volume bar gives the most, half way up the brightness bar half
        touch(a.findViewById(R.id.volume), 0, 0);
        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        touch(a.findViewById(R.id.brightness), 0, a.findViewById(R.id.brightness).getHeight() / 2f);
        assertEquals(0.5f, a.getWindow().getAttributes().screenBrightness, 0.02f);

        View video = a.findViewById(R.id.video_view);
        touch(video, video.getWidth() - 1, 10);
        touch(video, video.getWidth() - 1, 10);
        // Two taps near the right edge seek to the end of the short sample, and two near the left
        // edge seek back to 0.
        assertEquals(player().getDuration(), player().getCurrentPosition(), 1);
        touch(video, 1, 10);
        touch(video, 1, 10);
        assertEquals(0, player().getCurrentPosition());

        a.onBackPressed();
        // The first back press only leaves full screen, so the page stays open.
        assertEquals(View.VISIBLE, a.findViewById(R.id.swipe_layout).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        // The second back press clears the static player and finishes the page.
        assertNull(player());
        assertTrue(a.isFinishing());
    }

    private static void touch(View view, float x, float y) throws InterruptedException {
        // Sends a DOWN and an UP 50 ms apart at one point, in the view's own coordinates, then
        // runs the main looper's pending work.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        StandIn.idleMainUntil(() -> true);
    }

    @Test
    public void favouriteAndRatingFollowTheStandIn() throws Exception {
        // The first account rates the video before the second one logs in, so the page opens with
        // one like and no dislikes.
        logIn("ali@example.com", "ali12345");
        StandIn.call(api(FavouriteApi.class).addvideorating(KEY, "2", "1", "1"));
        logIn("sara@example.com", "sara12345");
        DetailsActivity a = open("movie", "1");
        ImageView fav = a.findViewById(R.id.add_fav);
        assertEquals(View.VISIBLE, fav.getVisibility());
        assertEquals(R.drawable.ic_favorite_border_white, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        // The button is hidden while the request runs, so waiting for it to become visible again
        // waits for the reply.
        StandIn.idleMainUntil(() -> fav.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_favorite_white, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // The server's own list confirms the favourite, independently of the icon.
        assertEquals("success", StandIn.call(api(FavouriteApi.class).verifyFavoriteList(KEY, "1", "1")).body().getStatus());
        fav.performClick();
        StandIn.idleMainUntil(() -> fav.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_favorite_border_white, shadowOf(fav.getDrawable()).getCreatedFromResId());

        assertEquals("1 0", text(a, R.id.user_like_count) + " " + text(a, R.id.user_dislike_count));
        // One like out of one vote shows 100; after a dislike, one of two votes gives 50, and
        // taking the dislike back returns the count to 100.
        assertTrue(text(a, R.id.pepol_liked).startsWith("100 "));
        a.findViewById(R.id.user_dislike).performClick();
        StandIn.idleMainUntil(() -> text(a, R.id.user_dislike_count).equals("1"));
        assertEquals("1 1", text(a, R.id.user_like_count) + " " + text(a, R.id.user_dislike_count));
        assertTrue(text(a, R.id.pepol_liked).startsWith("50 "));
        a.findViewById(R.id.user_dislike).performClick();
        StandIn.idleMainUntil(() -> text(a, R.id.user_dislike_count).equals("0"));
        assertTrue(text(a, R.id.pepol_liked).startsWith("100 "));
    }

    @Test
    public void commentsPageByTwentyAndRepliesListAndPost() throws Exception {
        logIn("sara@example.com", "sara12345");
        DetailsActivity a = open("movie", "1");
        a.findViewById(R.id.commentHeadingf).performClick();
        Dialog comments = dialog();
        // The comments dialog lists each comment as a card with a verified badge and a reply link.
        View card = row(comments.getWindow().getDecorView(), R.id.allcomments, 0);
        assertEquals("Welcome to the comments.", text(card, R.id.comments));
        assertEquals(View.VISIBLE, card.findViewById(R.id.verified).getVisibility());
        card.findViewById(R.id.tv_replay).performClick();
        Dialog replies = dialog();
        assertEquals("Thanks!", text(row(replies.getWindow().getDecorView(), R.id.allcomments, 0), R.id.comments));
        ((EditText) replies.findViewById(R.id.et_comment1)).setText("Agreed");
        replies.findViewById(R.id.btn_comment1).performClick();
        RecyclerView replyList = replies.findViewById(R.id.allcomments);
        // Posting a reply adds to the list already shown, giving two items.
        StandIn.idleMainUntil(() -> replyList.getAdapter().getItemCount() == 2);
        assertEquals(2, replyList.getAdapter().getItemCount());
        replies.dismiss();

        ((EditText) comments.findViewById(R.id.et_comment1)).setText("Nice film");
        comments.findViewById(R.id.btn_comment1).performClick();
        RecyclerView list = comments.findViewById(R.id.allcomments);
        StandIn.idleMainUntil(() -> list.getAdapter().getItemCount() == 2);
        // The new comment appears at the top of the list.
        assertEquals("Nice film", text(row(comments.getWindow().getDecorView(), R.id.allcomments, 0), R.id.comments));
        comments.dismiss();

        ((EditText) a.findViewById(R.id.et_comment)).setText("Inline");
        a.findViewById(R.id.btn_comment).performClick();
        // A successful inline post clears the input field.
        StandIn.idleMainUntil(() -> text(a, R.id.et_comment).isEmpty());
        for (int i = 0; i < 20; i++) {
            StandIn.call(api(CommentApi.class).postComment(KEY, "1", "2", "more " + i));
        }
        a.findViewById(R.id.commentHeadingf).performClick();
        RecyclerView page = dialog().findViewById(R.id.allcomments);
        // The dialog loads 20 comments per page, although 23 exist: the first one, the two posted
        // above and the 20 posted through the API.
        StandIn.idleMainUntil(() -> page.getAdapter().getItemCount() == 20);
        assertEquals(20, page.getAdapter().getItemCount());
        page.scrollBy(0, 100000);
        // The jump to the end is followed by a one-pixel smooth scroll, so the list scrolls once
        // more at its end and loads the next page of three.
        page.smoothScrollBy(0, 1);
        StandIn.idleMainUntil(() -> page.getAdapter().getItemCount() == 23);
        assertEquals(23, page.getAdapter().getItemCount());
    }

    @Test
    public void commentsAndRepliesTheServerRefusesShowAnError() throws Exception {
        logIn("sara@example.com", "sara12345");
        DetailsActivity a = open("movie", "1");
        // From here on the backend fails the post_comment and post_reply paths.
        StandIn.set("fail?paths=post_comment,post_reply");
        ((EditText) a.findViewById(R.id.et_comment)).setText("Inline");
        a.findViewById(R.id.btn_comment).performClick();
        // The button is enabled again once the failed request returns, and the typed text is kept.
        StandIn.idleMainUntil(() -> a.findViewById(R.id.btn_comment).isEnabled());
        assertEquals(a.getString(R.string.error_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("Inline", text(a, R.id.et_comment));

        a.findViewById(R.id.commentHeadingf).performClick();
        Dialog comments = dialog();
        row(comments.getWindow().getDecorView(), R.id.allcomments, 0).findViewById(R.id.tv_replay).performClick();
        // The array is built while the reply dialog is the latest one, so the replies are tried
        // first and then the comments.
        for (Dialog d : new Dialog[]{dialog(), comments}) {
            // Resetting the toasts makes the wait below see only this dialog's toast.
            ShadowToast.reset();
            ((EditText) d.findViewById(R.id.et_comment1)).setText("Refused");
            d.findViewById(R.id.btn_comment1).performClick();
            StandIn.idleMainUntil(() -> ShadowToast.shownToastCount() > 0);
            assertEquals(a.getString(R.string.error_toast), ShadowToast.getTextOfLatestToast());
            d.dismiss();
        }
    }

    @Test
    public void aGuestIsSentToLoginToCommentAndCannotRate() throws Exception {
        DetailsActivity a = open("movie", "1");
        ((EditText) a.findViewById(R.id.et_comment)).setText("Hello");
        a.findViewById(R.id.btn_comment).performClick();
        // A guest who posts is sent to LoginActivity with a toast, and the like button answers
        // only with its own toast.
        assertEquals(LoginActivity.class.getName(), Screens.started(a).getComponent().getClassName());
        assertEquals(a.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.user_like).performClick();
        assertEquals("باید وارد حساب خود شوید.", ShadowToast.getTextOfLatestToast());
        // The video still has only its first comment, so nothing was posted.
        assertEquals(1, StandIn.call(api(CommentApi.class).getnumberComments(KEY, "1", 1)).body().size());
    }

    @Test
    public void actorDialogShareAndTheFiveStepReport() throws Exception {
        logIn("sara@example.com", "sara12345");
        DetailsActivity a = open("movie", "1");
        // The first cast row opens the actor's dialog, which pages through that actor's titles.
        row(a, R.id.cast_rv, 0).findViewById(R.id.cast_crew_layout).performClick();
        Dialog actor = dialog();
        assertEquals("Leila Karimi", text(actor.getWindow().getDecorView(), R.id.actor_name));
        RecyclerView titles = actor.findViewById(R.id.actor_movies);
        StandIn.idleMainUntil(() -> titles.getAdapter().getItemCount() == 5);
        assertEquals(5, titles.getAdapter().getItemCount());
        // at the end of the list the next page is asked for; this star has no more titles
        titles.scrollBy(0, 100000);
        titles.smoothScrollBy(0, 1);
        // The progress view shows while the next page is requested and hides when the empty page
        // arrives, leaving the count at five.
        assertEquals(View.VISIBLE, actor.findViewById(R.id.actor_progress).getVisibility());
        StandIn.idleMainUntil(() -> actor.findViewById(R.id.actor_progress).getVisibility() == View.GONE);
        assertEquals(5, titles.getAdapter().getItemCount());
        actor.dismiss();

        a.findViewById(R.id.share_iv2).performClick();
        // Sharing starts a chooser; the shared text is inside the intent it wraps under
        // EXTRA_INTENT.
        String shared = Screens.started(a).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        for (String part : new String[]{"Desert Wind", "2011", "5.8", "86 min", "Action , Drama", "Desert Wind, a stand-in movie."}) {
            assertTrue(part, shared.contains(part));
        }

        // each of the three choices is required before the next step
        a.findViewById(R.id.report_iv).performClick();
        Dialog report = dialog();
        View submit = report.findViewById(R.id.submit_button);
        // A submit with nothing selected moves to the first choice; the loop's first submit then
        // checks that an unanswered group holds the report back.
        submit.performClick();
        for (int group : new int[]{R.id.radio_group_video, R.id.radio_group_audio, R.id.radio_group_subtitle}) {
            submit.performClick();
            assertTrue(report.findViewById(group).isShown());
            ((RadioGroup) report.findViewById(group)).getChildAt(1).performClick();
            submit.performClick();
        }
        ((EditText) report.findViewById(R.id.report_message_et)).setText("Broken at 1:00");
        submit.performClick();
        // tv_undo exists only once the report has been sent, so waiting for it waits for the
        // request.
        StandIn.idleMainUntil(() -> a.findViewById(R.id.tv_undo) != null);
        GetReportsModel sent = StandIn.call(api(ReportsApi.class).gettuserreport(KEY, "1")).body().get(0);
        // The video, audio and subtitle choices and the message come back joined in that order.
        assertEquals("کیفیت تصویر پایین است|صدا با تصویر هماهنگ نیست|زیرنویس هماهنگ نیست|Broken at 1:00",
                sent.getVideo() + "|" + sent.getAudio() + "|" + sent.getSubtitle() + "|" + sent.getMessage());
        a.findViewById(R.id.tv_undo).performClick();
        assertEquals(ReportsActivity.class.getName(), Screens.started(a).getComponent().getClassName());
    }

    @Test
    public void externalPlayersAndDownloadsHandOverOrOpenTheStore() throws Exception {
        DetailsActivity a = open("movie", "1");
        a.findViewById(R.id.mxplayer).performClick();
        // With no player app installed, confirming leads to the store page for the named package.
        confirm();
        assertEquals("market://details?id=com.mxtech.videoplayer.ad", Screens.started(a).getDataString());
        for (String name : new String[]{"com.mxtech.videoplayer.ad", "org.videolan.vlc", "com.dv.adm"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // Registers the three packages in Robolectric's package manager, so the app finds them
            // installed from now on.
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        a.findViewById(R.id.mxplayer).performClick();
        confirm();
        Intent mx = Screens.started(a);
        // The hand-off targets the player's package and carries the media URL and the title.
        assertEquals("com.mxtech.videoplayer.ad " + SAMPLE + " Desert Wind", mx.getPackage() + " " + mx.getDataString() + " " + mx.getStringExtra("title"));
        a.findViewById(R.id.vlcplayer).performClick();
        confirm();
        assertEquals("org.videolan.vlc", Screens.started(a).getPackage());

        clickServer(a, 0, R.id.btndown);
        dialog().findViewById(R.id.adm).performClick();
        Intent adm = Screens.started(a);
        // The adm choice in the download dialog opens that app's editor activity, with the URL in
        // an extra.
        assertEquals("com.dv.adm.AEditor " + SAMPLE, adm.getComponent().getClassName() + " " + adm.getStringExtra("com.dv.get.ACTION_LIST_ADD"));

        clickServer(a, 0, R.id.btndown);
        dialog().findViewById(R.id.pish).performClick();
        // Without the storage permission, the pish choice only asks for it; once it is granted,
        // the same choice downloads.
        assertNotNull(shadowOf(a).getLastRequestedPermission());
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        dialog().findViewById(R.id.pish).performClick();
        String appName = a.getString(R.string.app_name);
        // The file goes under the Movies folder of external storage, in two nested folders named
        // after the app, and takes its name from the title and the server name.
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/" + appName + "/" + appName + "/Desert Wind_Server 1_null");
        StandIn.idleMainUntil(file::exists);
        // The downloaded file must match the length of the local sample file.
        assertEquals(new File("stubs/backend/media/sample.mp4").length(), file.length());
        for (Thread task : Thread.getAllStackTraces().keySet()) {
            // Joins each DownloadTask thread so that the download has finished before the table is
            // checked.
            if (task instanceof DownloadTask) task.join();
        }
        // its DownloadViewModel row goes when the file is complete
        StandIn.idleMainUntil(() -> rows(DownloadDatabase.getInstance(app), "download_table") == 0);
        assertEquals(0, rows(DownloadDatabase.getInstance(app), "download_table"));
    }

    /** A finger's tap at the centre of the view as the page lays it out, scrolled into sight first. */
    private static void tapCentre(Activity a, View v) throws InterruptedException {
        // Scrolls the view fully into sight without animation and lets layout settle before its
        // position is read.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        StandIn.idleMainUntil(() -> true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The touch goes to the whole window at the view's centre, so whatever lies on top there
        // receives it, for example a paywall over a button.
        touch(a.getWindow().getDecorView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    @Test
    public void thePaywallLiesOverPaidMediaUntilAPlanIsActive() throws Exception {
        // a guest: the movie's first server and the play button of the channel's player meet the paywall
        DetailsActivity movie = open("movie", "5");
        // Keeps the trailer's player; if the same instance is still there after the tap, the tap
        // started nothing new.
        SimpleExoPlayer trailer = player();
        tapCentre(movie, row(movie, R.id.movie_server_list, 0).findViewById(R.id.btnwhach));
        assertSame(trailer, player());
        DetailsActivity channel = open("tv", "3");
        DetailsActivity.playerView.showController();
        tapCentre(channel, DetailsActivity.playerView.findViewById(R.id.exo_play));
        // The channel's play button leaves playWhenReady off for a guest.
        assertFalse(player().getPlayWhenReady());
        // a user without a plan: the series' episodes
        logIn("ali@example.com", "ali12345");
        DetailsActivity series = open("tvseries", "13");
        trailer = player();
        tapCentre(series, row(series, R.id.rv_server_list, 0).findViewById(R.id.btnwhach));
        assertSame(trailer, player());
        // Without a plan, no continue-watching row is written for the series.
        assertNull(continueWatching("13"));

        // with an active plan the same touches play
        logIn("sara@example.com", "sara12345");
        SubscriptionUtils.refreshSubscriptionStatus(app);
        // Per the rule in LocalDatabaseTest, isSubscriptionExpired becomes true once the refresh
        // has stored a stamp that lies ahead, so this waits for the refresh.
        StandIn.idleMainUntil(() -> SubscriptionUtils.isSubscriptionExpired(app));
        movie = open("movie", "5");
        tapCentre(movie, row(movie, R.id.movie_server_list, 0).findViewById(R.id.btnwhach));
        StandIn.idleMainUntil(() -> continueWatching("5") != null);
        // With the plan, the film starts and its row is written at position 0.
        assertEquals("0 " + SAMPLE, continueWatching("5"));
        channel = open("tv", "3");
        DetailsActivity.playerView.showController();
        tapCentre(channel, DetailsActivity.playerView.findViewById(R.id.exo_play));
        assertTrue(player().getPlayWhenReady());
    }

    @Test
    public void thePaywallFollowsLoginAndSubscription() throws Exception {
        DetailsActivity guest = open("movie", "2");
        assertEquals(View.VISIBLE, guest.findViewById(R.id.movie_buy).getVisibility());
        guest.findViewById(R.id.gologin).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.started(guest).getComponent().getClassName());
        // The login button of the paywall opens LoginActivity and finishes the page.
        assertTrue(guest.isFinishing());

        logIn("ali@example.com", "ali12345");
        DetailsActivity unpaid = open("tvseries", "13");
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.series_buy).getVisibility());
        unpaid.findViewById(R.id.gologin1).performClick();
        // A logged-in user without a plan is sent to SubscriptionActivity instead.
        assertEquals(SubscriptionActivity.class.getName(), Screens.started(unpaid).getComponent().getClassName());

        logIn("sara@example.com", "sara12345");
        SubscriptionUtils.refreshSubscriptionStatus(app);
        StandIn.idleMainUntil(() -> SubscriptionUtils.isSubscriptionExpired(app));
        assertEquals(View.GONE, open("movie", "2").findViewById(R.id.movie_buy).getVisibility());
        // an active status whose local stamp has run out is fetched again
        new StatusStore(app).putLong("SUBS_COLUMN_EXPIRE_TIME", 0);
        // Setting the stamp to 0 makes it past, yet the page still hides the overlay and the
        // status is fetched again, which puts a new stamp ahead.
        assertEquals(View.GONE, open("movie", "2").findViewById(R.id.movie_buy).getVisibility());
        StandIn.idleMainUntil(() -> SubscriptionUtils.isSubscriptionExpired(app));
        assertTrue(SubscriptionUtils.isSubscriptionExpired(app));
    }
}
