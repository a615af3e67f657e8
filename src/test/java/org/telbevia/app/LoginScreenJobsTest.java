/*
 * Drives LoginActivity through its cards and checks each job's end state. An email typed on the
 * check card opens either the login card or the register card. Login and sign-up end on the main
 * screen with the user and subscription stored locally. The password reset is confirmed in a
 * dialog first. Tests that set StandIn to fail or drop a path before tapping expect the wait
 * dialog to close with the error toast. Helpers find views on the current screen, tap them, and
 * wait on the main thread until the expected card, toast or dialog state appears.
 */
package org.telbevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.misc.StatusStore;
import app.misc.SubscriptionUtils;
import database.LocalDatabase;
import support.Screens;
import support.StandIn;
import support.StandInTest;

/** LoginActivity's jobs (email check, login, sign-up, password reset, card navigation) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenJobsTest extends StandInTest {
    /**
     * Read when JUnit builds the instance for each test, so the value is the application of that
     * test's Robolectric environment.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reassigned when a test opens the screen again, and every helper reads this field, so they
     * always act on the latest screen.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Every test begins on a freshly opened login screen.
        login = Screens.open(LoginActivity.class, new Intent(app, LoginActivity.class));
    }

    /**
     * Typed as TextView so the same helper reads both input fields (EditText is a TextView
     * subclass) and plain labels such as emailuser.
     */
    private TextView field(int id) {
        return login.findViewById(id);
    }

    private void type(int id, String text) {
        field(id).setText(text);
    }

    private void tap(int id) {
        login.findViewById(id).performClick();
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden.
     */
    private boolean shown(int card) {
        return login.findViewById(card).getVisibility() == View.VISIBLE;
    }

    /** Types the email, taps the sign-in button and waits for the card the check opens. */
    private void checkEmail(String email, int card) throws Exception {
        type(R.id.email, email);
        tap(R.id.signin);
        // The card appears only after the check request answers, so the main thread is run until
        // it does.
        StandIn.idleMainUntil(() -> shown(card));
        // Repeats the condition so the test fails here, naming this card, if the wait ended
        // without it.
        assertTrue(shown(card));
    }

    private static void toast(String text) throws Exception {
        // Only the latest toast is compared, so an earlier toast with other text does not satisfy
        // the wait.
        StandIn.idleMainUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The login screen's end: the main screen with the task cleared, and the user's subscription stored. */
    private void opensMainLoggedIn(String userName) throws Exception {
        Intent next = Screens.started(login);
        // Reads the next screen this activity started and checks that it is MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masking with the two flags checks that both are set while ignoring any others. For
        // example, NEW_TASK|CLEAR_TASK|SINGLE_TOP masks down to the expected NEW_TASK|CLEAR_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(login.isFinishing());
        // From here on the assertions read what the job stored on the device rather than what the
        // screen shows.
        assertTrue(SubscriptionUtils.isLoggedIn(app));
        assertEquals(userName, new LocalDatabase(app).getUser().getName());
        // Exactly one active row is expected in the local database after a login or sign-up.
        assertEquals(1, new LocalDatabase(app).getActiveCount());
    }

    /** The request's wait dialog closes with the error toast, and the screen stays. */
    private void closesWithAnError() throws Exception {
        // Taken before waiting, so the wait and the assertions follow this one dialog even if
        // another opens.
        Dialog wait = ShadowDialog.getLatestDialog();
        StandIn.idleMainUntil(() -> !wait.isShowing());
        assertFalse(wait.isShowing());
        // The generic error string, not a server message, is expected for a failed or dropped
        // request.
        assertEquals(login.getString(R.string.error_toast), ShadowToast.getTextOfLatestToast());
        // The screen must stay open so the user can try again.
        assertFalse(login.isFinishing());
    }

    @Test
    public void emailCheckRefusesBadInputThenOpensTheLoginOrRegisterCard() throws Exception {
        // An address without a dot after the @ is refused.
        type(R.id.email, "sara@example");
        tap(R.id.signin);
        toast("لطفا یک ایمیل صحیح وارد کنید.");
        // No wait dialog opened, so the refusal happened before any request was sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shown(R.id.layoutcheck));

        checkEmail("sara@example.com", R.id.layoutlogin);
        type(R.id.password, "secret");
        // Going back from the login card must clear the typed password.
        tap(R.id.back1);
        assertTrue(shown(R.id.layoutcheck));
        assertEquals("", field(R.id.password).getText().toString());

        // An address the server does not know leads to the register card instead of the login
        // card.
        checkEmail("new@example.com", R.id.layoutregister);
        type(R.id.name, "Nora");
        type(R.id.password1, "nora12345");
        // Going back from the register card must clear both the name and the password.
        tap(R.id.back2);
        assertTrue(shown(R.id.layoutcheck));
        assertEquals("", field(R.id.name).getText().toString());
        assertEquals("", field(R.id.password1).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndTheRightOneLogsIn() throws Exception {
        checkEmail("sara@example.com", R.id.layoutlogin);
        type(R.id.password, "wrong-password");
        tap(R.id.login);
        // The toast text is the server's own message, passed through unchanged.
        toast("Wrong email or password");

        type(R.id.password, "sara12345");
        tap(R.id.login);
        opensMainLoggedIn("Sara Ahmadi");
        assertEquals("1", new LocalDatabase(app).getUser().getUserId());
        // The subscription answer is stored through StatusStore under these keys.
        assertEquals("active", new StatusStore(app).getString("SUBS_COLUMN_STATUS"));
        assertEquals("Quarterly", new StatusStore(app).getString("SUBS_COLUMN_PACKAGE_TITLE"));
    }

    @Test
    public void aFailedSubscriptionCheckAfterLoginClosesTheDialogWithAnError() throws Exception {
        checkEmail("sara@example.com", R.id.layoutlogin);
        type(R.id.password, "sara12345");
        // Set before the tap, so the login itself goes through and only the subscription request
        // that follows it is affected.
        StandIn.set("fail?paths=get_active_status");
        tap(R.id.login);
        closesWithAnError();
        StandIn.set("drop?paths=get_active_status");
        // The second try works from the same card because a failure leaves the screen open.
        tap(R.id.login);
        closesWithAnError();
    }

    @Test
    public void signUpRefusesShortNameOrPasswordThenCreatesAUserWhoCanLogIn() throws Exception {
        checkEmail("nora@example.com", R.id.layoutregister);
        type(R.id.name, "No");
        type(R.id.password1, "nora12345");
        // A two-letter name is refused before any request.
        tap(R.id.register);
        toast("نام شما بسیار کوتا است.");
        type(R.id.name, "Nora");
        // A seven-character password is refused; the password that follows, nine characters long,
        // is accepted.
        type(R.id.password1, "nora123");
        tap(R.id.register);
        toast("رمز عبور باید حداقل هشت کاراکتر باشد.");

        type(R.id.password1, "nora12345");
        tap(R.id.register);
        opensMainLoggedIn("Nora");
        // A new account is stored with the package title Free.
        assertEquals("Free", new StatusStore(app).getString("SUBS_COLUMN_PACKAGE_TITLE"));

        // A new screen is needed because the sign-up finished the old one. The same email now
        // opens the login card, since the account exists.
        login = Screens.open(LoginActivity.class, new Intent(app, LoginActivity.class));
        checkEmail("nora@example.com", R.id.layoutlogin);
        type(R.id.password, "nora12345");
        tap(R.id.login);
        opensMainLoggedIn("Nora");
    }

    @Test
    public void aFailedSignUpClosesTheDialogWithAnError() throws Exception {
        checkEmail("nora@example.com", R.id.layoutregister);
        type(R.id.name, "Nora");
        type(R.id.password1, "nora12345");
        StandIn.set("fail?paths=sign_up");
        tap(R.id.register);
        closesWithAnError();
    }

    @Test
    public void passwordResetAsksFirstThenShowsTheServersMessage() throws Exception {
        checkEmail("ali@example.com", R.id.layoutlogin);
        type(R.id.password, "ali");
        tap(R.id.forgetpass);
        // Tapping forgetpass only asks for confirmation; the reset request waits for the positive
        // button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("A link to reset the password was sent to ali@example.com");
        // After the reset the forget card is shown in place of the login card.
        assertTrue(shown(R.id.layoutforget));

        tap(R.id.backtomain);
        assertTrue(shown(R.id.layoutcheck));
        assertEquals("", field(R.id.password).getText().toString());
        // Going back to the main card clears both the password and the shown email.
        assertEquals("", field(R.id.emailuser).getText().toString());
    }

    @Test
    public void aFailedPasswordResetClosesTheDialogWithAnError() throws Exception {
        checkEmail("ali@example.com", R.id.layoutlogin);
        StandIn.set("fail?paths=reset_password");
        tap(R.id.forgetpass);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the wait dialog has replaced the confirmation. Otherwise closesWithAnError
        // would take the confirmation, which has already closed, as its dialog.
        StandIn.idleMainUntil(() -> ShadowDialog.getLatestDialog() != confirm);
        closesWithAnError();
    }

    @Test
    public void upAndBackLeaveTheScreen() throws Exception {
        // Clicking the home item stands for the toolbar's up arrow.
        shadowOf(login).clickMenuItem(android.R.id.home);
        assertTrue(login.isFinishing());
        login = Screens.open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // A second fresh screen is needed because the first is already finishing.
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
