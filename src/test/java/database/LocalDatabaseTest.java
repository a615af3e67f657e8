/*
 * Checks LocalDatabase and SubscriptionUtils under Robolectric, using models built by Gson. The
 * first test fills the user, configuration and subscription stores through one instance, reads
 * them back through a second, and then clears them one at a time. The second test takes each
 * SubscriptionUtils check from false to true, and one back to false, by changing the login_status
 * preference, the stored configuration and the StatusStore keys that those checks read.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telbevia.app.network.model.ActiveStatus;
import org.telbevia.app.network.model.User;
import org.telbevia.app.network.model.config.Configuration;

import app.misc.StatusStore;
import app.misc.SubscriptionUtils;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    /**
     * Builds a Configuration from JSON in which only the mandatory-login flag varies; the payment
     * part supplies the currency that is checked later.
     */
    private Configuration configuration(boolean mandatoryLogin) {
        return gson.fromJson("{\"app_config\":{\"mandatory_login\":" + mandatoryLogin + "},"
                + "\"payment_config\":{\"currency\":\"IRR\",\"razorpay_key_secret\":\"0\"}}", Configuration.class);
    }

    @Test
    public void userConfigurationAndSubscriptionAreSavedReadBackAndCleared() {
        LocalDatabase db = new LocalDatabase(context);
        // A fresh store returns a user object with a null id, not null itself, along with data
        // version 0 and no configuration.
        assertNull(db.getUser().getUserId());
        assertEquals(0, db.getDataVersion());
        assertNull(db.getConfiguration());

        db.saveUser(gson.fromJson("{\"user_id\":\"1\",\"name\":\"Sara\",\"email\":\"sara@example.com\"}", User.class));
        // insertUserData replaces the user saved just before instead of adding a row: the count
        // read back is 1 and the id is the second user's.
        db.insertUserData(gson.fromJson("{\"user_id\":\"2\",\"name\":\"Ali\"}", User.class));
        db.saveConfiguration(configuration(true));
        // insertConfiguration with version 1 overwrites the configuration saved just above, and it
        // sets the data version that is read back below.
        db.insertConfiguration(configuration(false), 1L);
        db.saveSubscription(gson.fromJson("{\"status\":\"active\",\"package_title\":\"Monthly\"}", ActiveStatus.class));

        LocalDatabase again = new LocalDatabase(context);
        assertEquals("2", again.getUser().getUserId());
        assertEquals(1, again.getUserCount());
        assertEquals(1, again.getDataVersion());
        // getConfig and getConfiguration both return the later, non-mandatory configuration.
        assertFalse(again.getConfig().getAppConfig().getMandatoryLogin());
        assertEquals("IRR", again.getConfiguration().getPaymentConfig().getCurrency());
        assertEquals(1, again.getActiveCount());

        again.clearUserSession();
        again.deleteAllSubscriptions();
        again.clearAppConfig();
        assertEquals(0, again.getUserCount());
        assertEquals(0, again.getActiveCount());
        // the configuration row outlives the app config table: a logged-out user still routes by it
        assertFalse(again.getConfiguration().getAppConfig().getMandatoryLogin());
        // Only clearConfiguration removes that row, and the data version goes back to 0 with it.
        again.clearConfiguration();
        assertNull(again.getConfiguration());
        assertEquals(0, again.getDataVersion());
    }

    @Test
    public void subscriptionRulesOnBothSidesOfEachCheck() {
        assertFalse(SubscriptionUtils.isLoggedIn(context));
        // isLoggedIn reads the boolean login_status from the preferences file of the same name;
        // commit writes the value before the next check runs.
        context.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
        assertTrue(SubscriptionUtils.isLoggedIn(context));

        LocalDatabase db = new LocalDatabase(context);
        // isMandatoryLogin follows the most recently inserted configuration: true, and then false.
        db.insertConfiguration(configuration(true), 1L);
        assertTrue(SubscriptionUtils.isMandatoryLogin(context));
        db.insertConfiguration(configuration(false), 1L);
        assertFalse(SubscriptionUtils.isMandatoryLogin(context));

        StatusStore store = new StatusStore(context);
        // isSubscriptionActive takes an Activity, so a bare one is built without running its
        // lifecycle.
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get();
        assertFalse(SubscriptionUtils.isSubscriptionActive(activity));
        // Only the status string active counts: both an unset status and inactive give false.
        store.putString("SUBS_COLUMN_STATUS", "inactive");
        assertFalse(SubscriptionUtils.isSubscriptionActive(activity));
        store.putString("SUBS_COLUMN_STATUS", "active");
        assertTrue(SubscriptionUtils.isSubscriptionActive(activity));

        // "expired" is true while the local two-hour stamp lies ahead, false once it is past or unset
        assertFalse(SubscriptionUtils.isSubscriptionExpired(context));
        // expireTimeMillis gives a stamp that lies ahead; nowMillis gives one that has already
        // been reached, and that counts as past.
        store.putLong("SUBS_COLUMN_EXPIRE_TIME", SubscriptionUtils.expireTimeMillis());
        assertTrue(SubscriptionUtils.isSubscriptionExpired(context));
        store.putLong("SUBS_COLUMN_EXPIRE_TIME", SubscriptionUtils.nowMillis());
        assertFalse(SubscriptionUtils.isSubscriptionExpired(context));

        // Clearing resets the status string that isSubscriptionActive reads.
        SubscriptionUtils.clearSubscriptionStatus(context);
        assertEquals("", store.getString("SUBS_COLUMN_STATUS"));
    }
}
