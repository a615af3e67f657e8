/*
 * Covers each job SplashScreenActivity does on a launch: a one-time session reset on first run,
 * choosing the first reachable server from AppConfig.baseUrls, the country lookups and the routing
 * that follows, and saving the configuration and handling its failures. It also covers the update
 * dialog, the login-based routing and the subscription check for a stored user. Each launch uses
 * the package's launcher intent. Between launches the StandIn server is reconfigured with
 * StandIn.set command strings. Results are read from the activity the splash started, from its
 * retry button and status text, or from the dialog it shows. serverIndex and iranFlag are static
 * and survive launches within the JVM, so tests set them where a fresh process would start over.
 */
package org.telbevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telbevia.app.fragments.LiveTvFragment2;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.LoginApi;
import org.telbevia.app.network.model.User;

import app.misc.ServerUrls;
import app.misc.StatusStore;
import app.misc.SubscriptionUtils;
import app.prefs.AppPrefs;
import database.LocalDatabase;
import support.Screens;
import support.StandIn;
import support.StandInTest;

/** The splash screen's jobs, each from a launch as the launcher starts the app, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenJobsTest extends StandInTest {
    /**
     * The exact status text waitForRetry expects beside the retry button; it is compared character
     * for character.
     */
    private static final String SERVER_ERROR = "خطا در اتصال به سرور";
    /**
     * Shared by all helpers, so the databases and preferences the tests write are the ones the
     * launched splash reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // a new process starts at the first server; earlier launches in this JVM may have moved on
        SplashScreenActivity.serverIndex = 0;
    }

    /**
     * The package manager's launcher intent gives the splash the same intent a launcher tap would.
     */
    private SplashScreenActivity launch() throws Exception {
        return Screens.open(SplashScreenActivity.class, app.getPackageManager().getLaunchIntentForPackage("org.telbevia.app"));
    }

    /**
     * Resolves the class of the activity the given one started; it throws if nothing was started.
     */
    private static Class<?> next(Activity from) throws Exception {
        return Class.forName(Screens.started(from).getComponent().getClassName());
    }

    /** The logged-in state LoginActivity leaves: the user from the login call saved and the login flag on. */
    private void logIn(String email, String password, String deviceId) throws Exception {
        // The full login body is saved, so the stored user id and fields are the server's; a
        // non-empty deviceId is used later to bind the session to another device.
        User user = StandIn.call(RetrofitClient.getRetrofitInstance().create(LoginApi.class)
                .postLoginStatus("YOUR_API_KEY", email, password, deviceId)).body();
        new LocalDatabase(app).saveUser(user);
        // Written with commit() so the flag is on disk before the next launch.
        app.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
    }

    private static Dialog shownDialog() throws Exception {
        // A dialog counts only once it is showing, because the latest dialog may exist before it
        // is displayed.
        StandIn.idleMainUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void waitForRetry(SplashScreenActivity splash) throws Exception {
        // Needs both the visible retry button and the server-error status text; either one alone
        // fails the test.
        StandIn.idleMainUntil(() -> splash.retryButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.retryButton.getVisibility());
        assertEquals(SERVER_ERROR, splash.statusText.getText().toString());
    }

    /**
     * The first launch clears the login, the stored user, the subscription status and the AppPrefs
     * entry, then goes on to MainActivity.
     */
    @Test
    public void firstRunResetsTheSessionOnce() throws Exception {
        logIn("sara@example.com", "sara12345", "");
        new StatusStore(app).putString("SUBS_COLUMN_STATUS", "active");
        AppPrefs.put("m_1", 60000L);
        SplashScreenActivity splash = launch();
        assertFalse(SubscriptionUtils.isLoggedIn(app));
        assertNull(new LocalDatabase(app).getUser().getUserId());
        assertEquals("", new StatusStore(app).getString("SUBS_COLUMN_STATUS"));
        assertNull(AppPrefs.get("m_1"));
        assertSame(MainActivity.class, next(splash));

        // The same state set up again survives the second launch, so the reset happens only once.
        logIn("sara@example.com", "sara12345", "");
        AppPrefs.put("m_1", 60000L);
        splash = launch();
        assertTrue(SubscriptionUtils.isLoggedIn(app));
        assertEquals("1", new LocalDatabase(app).getUser().getUserId());
        assertEquals(60000L, AppPrefs.get("m_1"));
        assertSame(MainActivity.class, next(splash));
    }

    /**
     * Traces the server choice. With all servers up, index 0 is used, and with the first host
     * down, index 1. A later launch starts from the index it settled on: from 1, with hosts 0 and
     * 1 down, it lands on 2. From 2, with 2 and 3 down, it wraps around to 0.
     */
    @Test
    public void theFirstServerThatAnswersIsUsedAndRetryStartsOver() throws Exception {
        assertSame(MainActivity.class, next(launch()));
        assertEquals(AppConfig.baseUrls.get(0), RetrofitClient.getRetrofitInstance().baseUrl().toString());

        StandIn.set("down?hosts=backend.example");
        assertSame(MainActivity.class, next(launch()));
        assertEquals(AppConfig.baseUrls.get(1), RetrofitClient.getRetrofitInstance().baseUrl().toString());

        // a later start in the same process begins at the server it settled on; after the last comes the first
        StandIn.set("down?hosts=backend.example,backend-mirror1.example");
        assertSame(MainActivity.class, next(launch()));
        assertEquals(AppConfig.baseUrls.get(2), RetrofitClient.getRetrofitInstance().baseUrl().toString());
        StandIn.set("down?hosts=backend-mirror2.example,backend-mirror3.example");
        assertSame(MainActivity.class, next(launch()));
        assertEquals(AppConfig.baseUrls.get(0), RetrofitClient.getRetrofitInstance().baseUrl().toString());

        // Starts the all-down case from the first server, so every server is tried before the
        // retry button shows.
        SplashScreenActivity.serverIndex = 0;
        StandIn.set("down?hosts=backend.example,backend-mirror1.example,backend-mirror2.example,backend-mirror3.example");
        SplashScreenActivity splash = launch();
        waitForRetry(splash);
        // The down list is replaced before the retry click, and the retry begins again at index 0.
        StandIn.set("down?hosts=");
        splash.retryButton.performClick();
        assertSame(MainActivity.class, next(splash));
        assertEquals(AppConfig.baseUrls.get(0), RetrofitClient.getRetrofitInstance().baseUrl().toString());
    }

    @Test
    public void serversAnsweringWithAnErrorArePassedOverToTheRetry() throws Exception {
        // A reachability call that gets an error answer counts as a failure, the same as an
        // unreachable host.
        StandIn.set("fail?paths=gettesturl");
        waitForRetry(launch());
    }

    @Test
    public void iranIsFoundByEitherLookupAndAnyOtherCountryGetsOnlyLiveTv() throws Exception {
        // With the default answers the Iran flag is set.
        assertSame(MainActivity.class, next(launch()));
        assertEquals(1, SplashScreenActivity.iranFlag);

        StandIn.set("country?code=DE&myip=IR");
        // Cleared by hand because the static flag would still hold 1 from the earlier launch.
        SplashScreenActivity.iranFlag = 0;
        assertSame(MainActivity.class, next(launch()));
        // The first lookup says DE and the second says IR, and the flag is still set, so either
        // lookup is enough.
        assertEquals(1, SplashScreenActivity.iranFlag);

        StandIn.set("country?code=DE");
        // With DE from both lookups, the chain ends on LiveTvFragment2, which is an Activity
        // despite its name.
        Activity liveTv = Screens.follow(launch());
        assertSame(LiveTvFragment2.class, liveTv.getClass());
        RecyclerView categories = liveTv.findViewById(R.id.recyclerView);
        // Categories arrive after the screen opens, so the counts are read only once the adapter
        // is filled.
        StandIn.idleMainUntil(() -> categories.getAdapter().getItemCount() > 0);
        assertEquals(3, categories.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = categories.findViewHolderForAdapterPosition(0);
        RecyclerView channels = row.itemView.findViewById(R.id.recyclerView);
        assertEquals(2, channels.getAdapter().getItemCount());
        assertEquals("News One", ((TextView) channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aSecondLookupThatFailsOrAnswersNoJsonShowsRetry() throws Exception {
        // The country answer set here still applies to the second launch, because no reset is sent
        // in between.
        StandIn.set("country?code=DE");
        StandIn.set("down?hosts=api.myip.com");
        // With the first lookup saying DE, a failing second lookup shows retry instead of routing.
        waitForRetry(launch());
        StandIn.set("down?hosts=");
        StandIn.set("junk?hosts=api.myip.com");
        waitForRetry(launch());
    }

    @Test
    public void theLiveTvScreenLoadsItsCategoriesEachTimeItIsMade() throws Exception {
        // Two separate creations must each load the three categories, so the load is not limited
        // to the first one.
        for (int made = 0; made < 2; made++) {
            RecyclerView categories = Screens.open(LiveTvFragment2.class, new Intent(app, LiveTvFragment2.class)).findViewById(R.id.recyclerView);
            StandIn.idleMainUntil(() -> categories.getAdapter().getItemCount() > 0);
            assertEquals(3, categories.getAdapter().getItemCount());
        }
    }

    @Test
    public void configurationIsSavedAndItsFailuresShowRetryOrTheExitDialog() throws Exception {
        assertSame(MainActivity.class, next(launch()));
        // The saved configuration and the ServerUrls fields are filled from the same response.
        assertEquals("IRR", new LocalDatabase(app).getConfiguration().getPaymentConfig().getCurrency());
        assertEquals("IRR", ServerUrls.reservedE);
        assertEquals("1", ServerUrls.reservedF);
        assertEquals("https://backend.example/media/sample.mp4", ServerUrls.reservedG);
        assertEquals("0", ServerUrls.reservedH);

        // A 500 answer to the configuration call ends on the retry button.
        StandIn.set("config?answer=500");
        waitForRetry(launch());

        // reset clears the 500 setting first, so only the dropped connection applies.
        StandIn.set("reset");
        StandIn.set("config?answer=drop");
        SplashScreenActivity splash = launch();
        Dialog exit = shownDialog();
        assertEquals(splash.getString(R.string.failed_to_communicate), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // A dropped configuration call instead shows a dialog with the failed_to_communicate
        // message that cannot be cancelled.
        assertFalse(shadowOf(exit).isCancelable());
    }

    @Test
    public void aNewerVersionOpensTheUpdateDialogAndLaterGoesOn() throws Exception {
        // A version code higher than the default of 1 makes the splash show the update dialog,
        // with the release text as its message.
        StandIn.set("config?version_code=2");
        SplashScreenActivity splash = launch();
        AlertDialog update = (AlertDialog) shownDialog();
        assertEquals("First release", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        // The negative button dismisses the update and lets the launch carry on to MainActivity.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertSame(MainActivity.class, next(splash));
    }

    @Test
    public void routingFollowsLoginAndMandatoryLogin() throws Exception {
        assertSame(MainActivity.class, next(launch()));
        // Mandatory login sends a launch with no user to LoginActivity, and the same setting with
        // a logged-in user goes to MainActivity.
        StandIn.set("config?mandatory_login=true");
        assertSame(LoginActivity.class, next(launch()));
        logIn("ali@example.com", "ali12345", "");
        assertSame(MainActivity.class, next(launch()));
    }

    @Test
    public void aStoredUsersSubscriptionIsSavedAndAnotherDevicesBindingLogsOut() throws Exception {
        assertSame(MainActivity.class, next(launch()));
        logIn("sara@example.com", "sara12345", "");
        assertSame(MainActivity.class, next(launch()));
        StatusStore store = new StatusStore(app);
        // A stored user's subscription is written to StatusStore, with an expiry time still in the
        // future, and one active row in LocalDatabase.
        assertEquals("active", store.getString("SUBS_COLUMN_STATUS"));
        assertEquals("Quarterly", store.getString("SUBS_COLUMN_PACKAGE_TITLE"));
        assertTrue(store.getLong("SUBS_COLUMN_EXPIRE_TIME") > System.currentTimeMillis());
        assertEquals(1, new LocalDatabase(app).getActiveCount());

        StandIn.set("config?razorpay_exchange_rate=1");
        // The configuration change and a login under another device id make the next launch show
        // the logout dialog.
        logIn("sara@example.com", "sara12345", "another-device");
        SplashScreenActivity splash = launch();
        Dialog logOut = shownDialog();
        // The session is already cleared while the dialog shows; pressing goinapp then continues
        // to MainActivity.
        assertFalse(SubscriptionUtils.isLoggedIn(app));
        assertNull(new LocalDatabase(app).getUser().getUserId());
        logOut.findViewById(R.id.goinapp).performClick();
        assertSame(MainActivity.class, next(splash));
    }
}
