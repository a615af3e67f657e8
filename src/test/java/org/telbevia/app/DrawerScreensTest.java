/*
 * Drives drawer-reached screens under Robolectric, opening each with the intent its opener builds.
 * Settings must store switch states in the "push" preferences, open terms, share and a movie
 * request form, and switch to dark mode. Web screens must load their URLs, the reports list must
 * refresh on pull, and replies must post or report failure. Small helpers build explicit intents,
 * read a WebView's last loaded URL, set text fields and read row text.
 */
package org.telbevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.telbevia.app.models.home_content.Slide;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.ReportApi;

import app.adapters.SliderAdapter;
import support.Screens;
import support.StandIn;
import support.StandInTest;

/** Settings, terms, web view, support, reports and replies, each opened as its opener does. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest extends StandInTest {

    private static Intent plain(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Reads the URL Robolectric recorded as last loaded, since its WebView does not fetch pages.
     */
    private static String loadedUrl(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Reads by attached child index, so row numbers match layout order.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void settingsStoreTheSwitchesAndOpenTermsShareAndTheMovieRequest() throws Exception {
        Activity settings = Screens.open(SettingsActivity.class, plain(SettingsActivity.class));
        settings.findViewById(R.id.notify_switch).performClick();
        // The read defaults to true, so false proves the click wrote the value.
        assertFalse(settings.getSharedPreferences("push", 0).getBoolean("status", true));

        settings.findViewById(R.id.tv_term).performClick();
        Activity terms = Screens.follow(settings);
        assertEquals("https://promo.example/landing/", loadedUrl(terms));

        settings.findViewById(R.id.share_layout).performClick();
        // Sharing goes through a chooser, so the ACTION_SEND intent is nested in the started
        // intent's EXTRA_INTENT.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=org.telbevia.app"));

        settings.findViewById(R.id.movieRequestLayout).performClick();
        AlertDialog request = ShadowAlertDialog.getLatestAlertDialog();
        View form = request.getWindow().getDecorView();
        type(form, R.id.nameEditText, "Sara");
        type(form, R.id.emailEditText, "sara@example.com");
        type(form, R.id.movieNameEditText, "Night Train");
        type(form, R.id.messageEditText, "With subtitles, please");
        form.findViewById(R.id.sendButton).performClick();
        // The form closes only after the send completes, so the toast is checked after the dialog
        // is dismissed.
        StandIn.idleMainUntil(() -> !request.isShowing());
        assertEquals("درخواست ارسال شد.", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.day_night).performClick();
        assertTrue(settings.getSharedPreferences("push", 0).getBoolean("dark", false));
        // Dark mode is saved, settings finishes, and the activity it starts is a MainActivity
        // whose isDark flag is set.
        assertTrue(settings.isFinishing());
        assertTrue(((MainActivity) Screens.follow(settings)).isDark);
    }

    @Test
    public void termsHideTheirSpinnerOnceThePageHasLoaded() throws Exception {
        Activity terms = Screens.open(TermsActivity.class, plain(TermsActivity.class));
        WebView page = terms.findViewById(R.id.webView);
        // Calling the client's onPageFinished by hand stands in for the load that never runs, and
        // the spinner must hide in response.
        shadowOf(page).getWebViewClient().onPageFinished(page, loadedUrl(terms));
        assertEquals(View.GONE, terms.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void supportAndASlidersWebViewActionLoadTheirPages() throws Exception {
        assertEquals("https://go.crisp.chat/chat/embed/?website_id=YOUR_WEBSITE_ID",
                loadedUrl(Screens.open(SupportActivity.class, plain(SupportActivity.class))));

        Activity main = Screens.open(MainActivity.class, plain(MainActivity.class));
        // The JSON uses the server's key names, so Gson fills the Slide fields the adapter reads,
        // including the webview action.
        Slide slide = new Gson().fromJson("{\"title\":\"Offer\",\"image_link\":\"https://backend.example/media/poster.png\","
                + "\"action_type\":\"webview\",\"action_url\":\"https://backend.example/media/sub.vtt\"}", Slide.class);
        View page = (View) new SliderAdapter(new ArrayList<>(Arrays.asList(slide))).instantiateItem(new FrameLayout(main), 0);
        page.findViewById(R.id.lyt_parent).performClick();
        // The started intent is read from the application's shadow, and opening WebViewActivity
        // with it must load the slide's action_url.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://backend.example/media/sub.vtt",
                loadedUrl(Screens.open(WebViewActivity.class, web)));
    }

    @Test
    public void reportsListTheUsersReportsAndRefreshOnPull() throws Exception {
        ProfileScreenTest.signIn("1");
        ReportApi api = RetrofitClient.getRetrofitInstance().create(ReportApi.class);
        // The report is submitted through the API directly, so the screen has data to fetch when
        // it opens.
        StandIn.call(api.submitReport("YOUR_API_KEY", "movie", "1", "ok", "no sound", "ok", "Silent after 5 minutes", "1"));
        Activity reports = Screens.open(ReportsActivity.class, plain(ReportsActivity.class));
        RecyclerView list = reports.findViewById(R.id.recyclerView);
        StandIn.idleMainUntil(() -> list.getChildCount() == 1);
        assertEquals("Desert Wind", rowText(list, 0, R.id.report_title));
        assertTrue(rowText(list, 0, R.id.report_details).contains("Silent after 5 minutes"));

        StandIn.call(api.submitReport("YOUR_API_KEY", "tv", "2", "blurry", "ok", "ok", "Blurry picture", "1"));
        SwipeRefreshLayout swipe = reports.findViewById(R.id.swipe_layout);
        // The refresh listener is taken from SwipeRefreshLayout's private mListener field and
        // invoked directly, which runs what a pull would run without simulating the drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        StandIn.idleMainUntil(() -> list.getChildCount() == 2);
        // After refresh the newer report is in row 0, so the list is ordered newest first, and the
        // spinner has stopped.
        assertEquals("World News", rowText(list, 0, R.id.report_title));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void repliesListAndPostToTheirComment() throws Exception {
        ProfileScreenTest.signIn("2");
        Intent opener = plain(ReplyActivity.class).putExtra("commentId", "1").putExtra("videoId", "1");
        Activity replies = Screens.open(ReplyActivity.class, opener);
        RecyclerView list = replies.findViewById(R.id.recyclerView);
        StandIn.idleMainUntil(() -> list.getChildCount() == 1);
        assertEquals("Thanks!", rowText(list, 0, R.id.comments));

        type(replies.getWindow().getDecorView(), R.id.et_comment, "Great film");
        replies.findViewById(R.id.btn_comment).performClick();
        StandIn.idleMainUntil(() -> list.getChildCount() == 2);
        assertEquals("Great film", rowText(list, 1, R.id.comments));
        // The new reply is appended at the end with the signed-in user's name and a confirmation
        // toast.
        assertEquals("Ali Rezaei", rowText(list, 1, R.id.name));
        assertEquals("Reply posted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyTheServerRefusesShowsAnErrorAndKeepsItsText() throws Exception {
        ProfileScreenTest.signIn("2");
        // This setting makes the post_reply request fail, so the screen must toast its error
        // string and leave the typed text in place for a retry.
        StandIn.set("fail?paths=post_reply");
        Activity replies = Screens.open(ReplyActivity.class, plain(ReplyActivity.class).putExtra("commentId", "1").putExtra("videoId", "1"));
        type(replies.getWindow().getDecorView(), R.id.et_comment, "Great film");
        replies.findViewById(R.id.btn_comment).performClick();
        StandIn.idleMainUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(replies.getString(R.string.error_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("Great film", ((TextView) replies.findViewById(R.id.et_comment)).getText().toString());
    }
}
