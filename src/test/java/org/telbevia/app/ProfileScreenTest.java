/*
 * Checks the profile screen end to end under Robolectric, with the backend answering through the
 * StandIn server. Each test first fetches the configuration and a user record with the app's
 * Retrofit APIs and stores them in LocalDatabase. It sets the login_status preference, then opens
 * ProfileActivity and waits until the email field is filled. The tests act by setting view text
 * and clicking, and read toasts, dialogs and started intents through Robolectric shadows. They
 * then call the same APIs again to confirm what the server now holds, such as the saved fields or
 * whether a login succeeds. signIn must run before openProfile, so the screen starts with a stored
 * user and the login flag on.
 */
package org.telbevia.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.ConfigurationApi;
import org.telbevia.app.network.apis.LoginApi;
import org.telbevia.app.network.apis.UserDataApi;
import org.telbevia.app.network.model.User;

import database.LocalDatabase;
import support.Screens;
import support.StandIn;
import support.StandInTest;

/** ProfileActivity as the drawer opens it, signed in as a stand-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest extends StandInTest {

    /** The signed-in state LoginActivity leaves (with the configuration the splash stores). */
    static void signIn(String userId) throws Exception {
        // Built on the Robolectric application, the same application context the activity later
        // runs in.
        LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
        // The configuration body is saved exactly as the configuration endpoint returns it.
        db.saveConfiguration(StandIn.call(RetrofitClient.getRetrofitInstance().create(ConfigurationApi.class).getConfigurationData("YOUR_API_KEY")).body());
        // The stored user is the server's current record for this id, so the profile fields shown
        // come from that record.
        db.saveUser(user(userId));
        // commit() writes synchronously, unlike apply(), so the flag is already persisted when the
        // activity is opened right after.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_status", 0).edit().putBoolean("login_status", true).commit();
    }

    /**
     * Used both to seed the sign-in and, after a save, to read back what the server stored for the
     * same id.
     */
    static User user(String userId) throws Exception {
        return StandIn.call(RetrofitClient.getRetrofitInstance().create(UserDataApi.class).getUserData("YOUR_API_KEY", userId)).body();
    }

    /**
     * The wait ends when the email field has text, which marks the loaded user as bound; reading
     * name or phone before that could see empty fields.
     */
    private static Activity openProfile() throws Exception {
        Activity profile = Screens.open(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        StandIn.idleMainUntil(() -> text(profile, R.id.email).length() > 0);
        return profile;
    }

    /**
     * A missing id gives a NullPointerException, and a view that is not a TextView gives a
     * ClassCastException, so a wrong id fails loudly.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Taking a root view lets the same helper fill fields in the activity window and in dialog
     * windows.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    @Test
    public void loadsTheUserAndSavesTheEditedProfileWithAPhoto() throws Exception {
        // User 1 has a password, so the save path asks for the current one.
        signIn("1");
        Activity profile = openProfile();
        assertEquals("Sara Ahmadi", text(profile, R.id.name));
        assertEquals("09120000001", text(profile, R.id.phone));
        assertEquals("خانم", text(profile, R.id.genderSpinnerField));

        type(profile.getWindow().getDecorView(), R.id.name, "Sara K");
        type(profile.getWindow().getDecorView(), R.id.email, "sara.k@example.com");
        type(profile.getWindow().getDecorView(), R.id.phone, "09350000000");
        profile.findViewById(R.id.genderSpinnerField).performClick();
        // The gender click opens an androidx AlertDialog list, and item 0 is chosen; the saved
        // gender checked at the end is that item's label.
        shadowOf(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        byte[] photo = "picked photo".getBytes(StandardCharsets.UTF_8);
        Uri picked = Uri.parse("content://gallery.example/images/7");
        // Backs the picked content Uri with the photo bytes, so the activity can read the image
        // through its ContentResolver.
        shadowOf(profile.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(photo));
        profile.findViewById(R.id.pro_pic_edit_image_view).performClick();
        // The edit-photo click must start an ACTION_PICK intent, and its result is fed back with
        // the picked Uri as data.
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        // the current password is required
        profile.findViewById(R.id.saveButton).performClick();
        // Without the current password the save shows this toast and starts no activity, so
        // nothing was sent.
        assertEquals("رمز عبور فعلی خود را وارد کنید.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(profile).peekNextStartedActivity());

        type(profile.getWindow().getDecorView(), R.id.currentPassword, "sara12345");
        profile.findViewById(R.id.saveButton).performClick();
        // With the current password filled in, a successful save restarts at the splash screen and
        // finishes the profile.
        assertEquals(SplashScreenActivity.class.getName(), Screens.started(profile).getComponent().getClassName());
        assertTrue(profile.isFinishing());
        User saved = user("1");
        assertEquals("Sara K", saved.getName());
        assertEquals("sara.k@example.com", saved.getEmail());
        assertEquals("09350000000", saved.getPhone());
        assertEquals("آقا", saved.getGender());
        // The image URL must serve exactly the picked bytes, which shows the upload carried the
        // content read from the Uri.
        try (InputStream in = new URL(saved.getImageUrl()).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void setsAPasswordOnlyWhenBothEntriesMatch() throws Exception {
        // User 4 starts with no password, so the Save button is hidden until one is set.
        signIn("4");
        Activity profile = openProfile();
        assertEquals(View.GONE, profile.findViewById(R.id.saveButton).getVisibility());
        profile.findViewById(R.id.setPasswordBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        type(dialog.getWindow().getDecorView(), R.id.passwordEt, "newpass1");
        type(dialog.getWindow().getDecorView(), R.id.confirmPasswordEt, "newpass2");
        dialog.findViewById(R.id.setButton).performClick();
        // Mismatched entries give a toast and leave the dialog open, so the user can correct them.
        assertEquals("رمز ها یکسان نیستند.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        type(dialog.getWindow().getDecorView(), R.id.confirmPasswordEt, "newpass1");
        dialog.findViewById(R.id.setButton).performClick();
        // The password is set asynchronously; Save appears only after that, and the set-password
        // button is hidden.
        StandIn.idleMainUntil(() -> profile.findViewById(R.id.saveButton).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.setPasswordBtn).getVisibility());
        // Logging in with the new password must succeed, which shows the password reached the
        // server.
        assertEquals("success", StandIn.call(RetrofitClient.getRetrofitInstance().create(LoginApi.class)
                .postLoginStatus("YOUR_API_KEY", "nopass@example.com", "newpass1", "")).body().getStatus());
    }

    @Test
    public void deactivatingLogsOutAndLeavesForTheMainScreen() throws Exception {
        signIn("2");
        Activity profile = openProfile();
        profile.findViewById(R.id.deactive_bt).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        type(dialog.getWindow().getDecorView(), R.id.pass_et, "ali12345");
        type(dialog.getWindow().getDecorView(), R.id.reason_et, "Not watching any more");
        dialog.findViewById(R.id.ok_bt).performClick();

        // Deactivation leads to MainActivity with FLAG_ACTIVITY_CLEAR_TASK; the bitwise test
        // allows other flags to be set as well.
        Intent next = Screens.started(profile);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(profile.isFinishing());
        // The default is true, so this passes only if the key was written as false, not merely
        // missing.
        assertFalse(profile.getSharedPreferences("login_status", 0).getBoolean("login_status", true));
        // After logout the stored user has no id.
        assertNull(new LocalDatabase(profile).getUser().getUserId());
        // The old credentials now fail to log in, which confirms the account was deactivated on
        // the server.
        assertEquals("error", StandIn.call(RetrofitClient.getRetrofitInstance().create(LoginApi.class)
                .postLoginStatus("YOUR_API_KEY", "ali@example.com", "ali12345", "")).body().getStatus());
    }
}
