/*
 * Robolectric tests that sign in through the splash and login screens, then drive the
 * subscription, plan-purchase, gateway-return and ZarinpalPay screens and check what they show,
 * start and store. Backend answers are steered through StandIn, while PaymentGateway's static paid
 * flag decides whether a payment request succeeds. StatusStore and LocalDatabase are read back to
 * compare stored status and configuration with the screens. Every test except the ZarinpalPay one
 * signs in first, since the later screens read the logged-in user's data.
 */
package org.telbevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.misc.StatusStore;
import database.LocalDatabase;
import payment.PaymentGateway;
import support.Screens;
import support.StandIn;
import support.StandInTest;

/** Subscription status and history, plans, the payment methods, the gateway's return, ZarinpalPay. */
@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest extends StandInTest {
    /**
     * Robolectric's application, used to build every intent and to open the stores read back in
     * assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The paid flag is static, so a test that sets it true would otherwise make the gateway accept
     * payments in later tests, such as the one expecting a refusal.
     */
    @After
    public void tearDown() throws Exception {
        PaymentGateway.setPaidForTesting(false);
    }

    /** Starts the app (configuration stored) and logs in through LoginActivity. */
    private void signIn(String email, String password) throws Exception {
        Screens.follow(Screens.open(SplashScreenActivity.class, new Intent(app, SplashScreenActivity.class)));
        LoginActivity login = Screens.open(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.email)).setText(email);
        // Tapping signin reveals the password step; the wait holds until the login button is
        // shown, so the password is typed only after that step appears.
        login.findViewById(R.id.signin).performClick();
        StandIn.idleMainUntil(() -> login.findViewById(R.id.login).isShown());
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        // Login counts as successful only when MainActivity is the next activity started;
        // otherwise the test fails here.
        assertEquals(MainActivity.class.getName(), Screens.started(login).getComponent().getClassName());
    }

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    /**
     * Casts without a check, so an id that is not a TextView throws ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static RecyclerView list(Activity screen, int id) throws Exception {
        RecyclerView list = screen.findViewById(id);
        // Waits until at least one row has been laid out, so it cannot be used for a list expected
        // to stay empty.
        StandIn.idleMainUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** Opens the payment sheet for the first package and taps one of its methods. */
    private static void pay(PurchasePlanActivity plans, int method) throws Exception {
        // The first package row's layout opens the payment sheet, which is then looked up by the
        // tag the screen gives it.
        list(plans, R.id.pacakge_rv).getChildAt(0).findViewById(R.id.linear_layout).performClick();
        StandIn.idleMainUntil(() -> plans.getSupportFragmentManager().findFragmentByTag("PaymentBottomShitDialog") != null);
        DialogFragment sheet = (DialogFragment) plans.getSupportFragmentManager().findFragmentByTag("PaymentBottomShitDialog");
        sheet.getView().findViewById(method).performClick();
        StandIn.idleMainUntil(() -> true);
    }

    private boolean buyLayoutShown(String movieId) throws Exception {
        Intent intent = new Intent(app, DetailsActivity.class).putExtra("vType", "movie").putExtra("id", movieId);
        DetailsActivity details = Screens.open(DetailsActivity.class, intent);
        // A filled name means the details have loaded, so the buy layout's visibility reflects the
        // user's status and not the initial layout.
        StandIn.idleMainUntil(() -> text(details, R.id.text_name).length() > 0);
        return details.findViewById(R.id.movie_buy).getVisibility() == View.VISIBLE;
    }

    @Test
    public void subscriptionShowsPlanExpiryHistoryAndUpgrade() throws Exception {
        signIn("sara@example.com", "sara12345");
        SubscriptionActivity sub = Screens.open(SubscriptionActivity.class, new Intent(app, SubscriptionActivity.class));
        RecyclerView history = list(sub, R.id.inactive_sub_rv);
        assertEquals("Quarterly", text(sub, R.id.active_active_plan));
        assertEquals(new StatusStore(app).getString("SUBS_COLUMN_EXPIRE_DATE"), text(sub, R.id.active_expire_date));
        // The date must be four digits, two digits and two digits, joined by hyphens.
        assertTrue(text(sub, R.id.active_expire_date).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals(1, history.getChildCount());
        assertEquals("Monthly", ((TextView) history.getChildAt(0).findViewById(R.id.plan_tv)).getText().toString());
        assertEquals(View.GONE, sub.findViewById(R.id.no_current_sub_layout).getVisibility());
        // The upgrade button must lead to the plan list.
        sub.findViewById(R.id.upgrade_bt).performClick();
        assertEquals(PurchasePlanActivity.class.getName(), Screens.started(sub).getComponent().getClassName());
    }

    @Test
    public void withoutSubscriptionShowsNoneAndEmptyHistory() throws Exception {
        signIn("ali@example.com", "ali12345");
        SubscriptionActivity sub = Screens.open(SubscriptionActivity.class, new Intent(app, SubscriptionActivity.class));
        // Waits on the progress bar rather than calling list(), because an empty history never
        // gets a row to wait for.
        StandIn.idleMainUntil(() -> sub.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // The no-subscription label is compared literally, together with the hidden expiry date
        // and both empty notices.
        assertEquals("بدون اشتراک", text(sub, R.id.active_active_plan));
        assertEquals(View.INVISIBLE, sub.findViewById(R.id.active_expire_date).getVisibility());
        assertEquals(View.VISIBLE, sub.findViewById(R.id.no_current_sub_layout).getVisibility());
        assertEquals(View.VISIBLE, sub.findViewById(R.id.no_history_tv).getVisibility());
    }

    @Test
    public void aFailedHistoryStopsTheShimmerAndShowsTheNotice() throws Exception {
        signIn("sara@example.com", "sara12345");
        // Each failure mode is applied only to the history path, and a fresh screen is opened for
        // each, so both kinds of failure must leave the same end state.
        for (String failure : new String[]{"fail", "drop"}) {
            StandIn.set(failure + "?paths=get_subscription_history");
            SubscriptionActivity sub = Screens.open(SubscriptionActivity.class, new Intent(app, SubscriptionActivity.class));
            StandIn.idleMainUntil(() -> sub.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, sub.findViewById(R.id.coordinator_lyt).getVisibility());
            // After the failure the shimmer must be stopped and the progress bar gone, so no
            // loading state is left on screen.
            assertFalse(((ShimmerFrameLayout) sub.findViewById(R.id.shimmer_view_container)).isShimmerStarted());
            assertEquals(View.GONE, sub.findViewById(R.id.progress_bar).getVisibility());
        }
    }

    @Test
    public void plansWithCurrencyAndThePaymentMethods() throws Exception {
        signIn("ali@example.com", "ali12345");
        PurchasePlanActivity plans = Screens.open(PurchasePlanActivity.class, new Intent(app, PurchasePlanActivity.class));
        RecyclerView rows = list(plans, R.id.pacakge_rv);
        // The symbol is read from the stored configuration instead of being written into the test;
        // the first row's label then reads, for example, "Monthly - 50000 " followed by that
        // symbol.
        String symbol = new LocalDatabase(app).getConfig().getPaymentConfig().getCurrencySymbol();
        assertEquals(3, rows.getChildCount());
        assertEquals("Monthly - 50000 " + symbol, text(rows.getChildAt(0).findViewById(R.id.package_tv)));

        pay(plans, R.id.offline_btn);
        // The offline method opens a dialog, and its message is read from the latest dialog's
        // window.
        View offline = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Transfer the price and send us the receipt.", ((TextView) offline.findViewById(android.R.id.message)).getText().toString());

        // the gateway refuses (unpaid): a toast, nothing opened
        pay(plans, R.id.razorpay_btn);
        // With the paid flag false, the razorpay button shows only the error toast and starts no
        // activity.
        assertEquals("خطا در ایجاد درخواست پرداخت.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(plans).getNextStartedActivity());
    }

    @Test
    public void paidReturnSavesPaymentRefreshesStatusAndOpensPaidContent() throws Exception {
        signIn("ali@example.com", "ali12345");
        // Movie 2 offers the buy layout before payment; it must be hidden once the payment is
        // recorded.
        assertTrue(buyLayoutShown("2"));
        PaymentGateway.setPaidForTesting(true);
        PurchasePlanActivity plans = Screens.open(PurchasePlanActivity.class, new Intent(app, PurchasePlanActivity.class));
        pay(plans, R.id.razorpay_btn);
        Intent toGateway = shadowOf(plans).getNextStartedActivity();
        // The query is cleared so only the app's return address is compared, whatever parameters
        // the request adds.
        assertEquals("telbevia://shopfilm", toGateway.getData().buildUpon().clearQuery().build().toString());

        // the gateway's page returns to the app through the manifest's filter
        Intent back = new Intent(Intent.ACTION_VIEW, toGateway.getData());
        // Resolving through the package manager checks that the manifest's filter routes this
        // address back to PurchasePlanActivity.
        assertEquals(PurchasePlanActivity.class.getName(), app.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        PurchasePlanActivity returned = Screens.open(PurchasePlanActivity.class, back);
        // The returned screen finishes once it has handled the payment, so the assertions below
        // run only after that.
        StandIn.idleMainUntil(returned::isFinishing);
        assertEquals(app.getString(R.string.payment_success), ShadowToast.getTextOfLatestToast());
        // The refreshed status is stored as active, with the first package's title.
        assertEquals("active", new StatusStore(app).getString("SUBS_COLUMN_STATUS"));
        assertEquals("Monthly", new StatusStore(app).getString("SUBS_COLUMN_PACKAGE_TITLE"));
        assertTrue(returned.isFinishing());
        assertFalse(buyLayoutShown("2"));
    }

    @Test
    public void returnNotPaidShowsFailure() throws Exception {
        signIn("ali@example.com", "ali12345");
        // A return whose Status is NOK must show the failure toast and leave the stored status
        // inactive.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("telbevia://shopfilm?Authority=9&Status=NOK"));
        Screens.open(PurchasePlanActivity.class, back);
        assertEquals("خرید شما ناموفق بود", ShadowToast.getTextOfLatestToast());
        assertEquals("inactive", new StatusStore(app).getString("SUBS_COLUMN_STATUS"));
    }

    @Test
    public void zarinpalPayShowsExtrasAndVerifiesTheReturn() throws Exception {
        // This test does not sign in; the screen is driven only by its extras and the paid flag.
        PaymentGateway.setPaidForTesting(true);
        Intent open = new Intent(app, ZarinpalPay.class).putExtra("usrid", "2").putExtra("price", "50000");
        ZarinpalPay pay = Screens.open(ZarinpalPay.class, open);
        assertEquals("2", text(pay, R.id.idamout));
        assertEquals("50000", text(pay, R.id.idamout1));
        // Tapping khdg must open the gateway with an ACTION_VIEW intent.
        pay.findViewById(R.id.khdg).performClick();
        Intent toGateway = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, toGateway.getAction());

        // Reopening with the gateway's data as the intent data, plus the same extras, stands for
        // the return from the gateway; the toast must then start with the success text followed by
        // a reference.
        Screens.open(ZarinpalPay.class, new Intent(app, ZarinpalPay.class).setData(toGateway.getData())
                .putExtra("usrid", "2").putExtra("price", "50000"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("خرید شما موفق بود REF"));
    }
}
