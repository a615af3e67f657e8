/*
 * Caches the user's subscription status locally and answers questions about it.
 * refreshSubscriptionStatus asks the server asynchronously for the status of the user stored in
 * LocalDatabase, then writes the status, package title, expire date and an expire time into
 * StatusStore. isSubscriptionActive and isSubscriptionExpired later read those entries back. Times
 * are epoch milliseconds, cut to the whole minute by formatting the current date and parsing it
 * back. Login state comes from a separate "login_status" preferences file.
 */
package app.misc;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.SubscriptionApi;
import org.telbevia.app.network.model.ActiveStatus;

import database.LocalDatabase;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionUtils {

    public static void clearSubscriptionStatus(Context context) {
        StatusStore store = new StatusStore(context);
        // Removes the three text entries. The SUBS_COLUMN_EXPIRE_TIME long stays in place, so
        // isSubscriptionExpired still reads it afterwards.
        store.remove("SUBS_COLUMN_STATUS");
        store.remove("SUBS_COLUMN_PACKAGE_TITLE");
        store.remove("SUBS_COLUMN_EXPIRE_DATE");
    }

    public static long nowMillis() {
        // Formatting to minutes and parsing back drops the seconds and milliseconds; for example,
        // 10:42:37.512 becomes 10:42:00.000 in the default time zone.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        String timeNow = dataFormat.format(new Date());

        Date parsed = null;
        try {
            parsed = dataFormat.parse(timeNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);

        return calendar.getTimeInMillis();
    }

    public static long expireTimeMillis() {
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        String timeNow = dataFormat.format(new Date());

        Date parsed = null;
        try {
            parsed = dataFormat.parse(timeNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        // Applies the same minute truncation as nowMillis, then moves two hours ahead; 10:42:37
        // yields 12:42:00.
        calendar.add(Calendar.HOUR, 2);

        return calendar.getTimeInMillis();
    }

    private static String getExpireTime(Context context) {
        StatusStore store = new StatusStore(context);
        // The value is stored as a long and returned as its decimal string; a key that was never
        // written gives "0".
        return String.valueOf(store.getLong("SUBS_COLUMN_EXPIRE_TIME"));
    }

    public static String getUserId2(Context context) {
        LocalDatabase db = new LocalDatabase(context);
        return db.getUser().getUserId();
    }

    public static boolean isSubscriptionActive(Activity activity) {
        String currentStatus = new StatusStore(activity).getString("SUBS_COLUMN_STATUS");
        // StatusStore.getString returns "" for a missing key, so an absent status also returns
        // false. Only the exact string "active" counts.
        if (currentStatus != null)
            return currentStatus.equals("active");
        else
            return false;
    }

    public static boolean isLoggedIn(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login_status", Context.MODE_PRIVATE);
        boolean isLogin = sharedPreferences.getBoolean("login_status", false);

        return isLogin;
    }

    public static boolean isMandatoryLogin(Context context) {
        LocalDatabase db = new LocalDatabase(context);
        return db.getConfiguration().getAppConfig().getMandatoryLogin();
    }

    public static boolean isSubscriptionExpired(Context context) {
        long expireTime = Long.parseLong(getExpireTime(context));
        long now = nowMillis();
        // Returns true while the stored expire time is later than the current minute. With no
        // stored time, the value is 0 and the result is false.
        return expireTime > now;
    }

    public static void refreshSubscriptionStatus(final Context context) {
        String apiKey = "YOUR_API_KEY";

        String userId = getUserId2(context);

        Call<ActiveStatus> call = RetrofitClient.getRetrofitInstance().create(SubscriptionApi.class)
                .getActiveStatus(apiKey, userId);

        // The call runs asynchronously, so this method returns before any status is stored.
        // Failures are only printed, and the previous entries stay untouched.
        call.enqueue(new Callback<ActiveStatus>() {
            @Override
            public void onFailure(Call<ActiveStatus> call, Throwable error) {
                error.printStackTrace();
            }

            @Override
            public void onResponse(Call<ActiveStatus> call, Response<ActiveStatus> response) {
                // Only an HTTP 200 response updates the cache; any other code keeps the previous
                // values.
                if (response.code() == 200) {
                    ActiveStatus activeStatus = response.body();

                    StatusStore store = new StatusStore(context);
                    store.putString("SUBS_COLUMN_STATUS", activeStatus.getStatus());
                    store.putString("SUBS_COLUMN_PACKAGE_TITLE", activeStatus.getPackageTitle());
                    store.putString("SUBS_COLUMN_EXPIRE_DATE", activeStatus.getExpireDate());
                    // The stored expire time is two hours after the response arrives, by the local
                    // clock. It does not depend on the server's expire date string.
                    store.putLong("SUBS_COLUMN_EXPIRE_TIME", expireTimeMillis());
                }
            }
        });
    }

}
