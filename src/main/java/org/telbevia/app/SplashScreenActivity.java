/*
 * Runs the launch screen: it finds a reachable API server, works out the device's country, loads
 * and stores the remote configuration, and then sends the user on. connectToServer tries four
 * Retrofit clients in a chain and records the answering base URL in AppConfig. checkCountryIpApi,
 * falling back to checkCountryMyIp, then sets the static iranFlag and calls loadConfiguration.
 * loadConfiguration saves the configuration and may show an update dialog. It then either verifies
 * the subscription through checkActiveStatus, opens the main or login screen, or opens the live TV
 * screen when iranFlag is 0. Failures in server selection, the second lookup or the configuration
 * answer reset the static serverIndex and show the retry button, which starts the chain again.
 */
package org.telbevia.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.telbevia.app.fragments.LiveTvFragment2;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.RetrofitClientURL;
import org.telbevia.app.network.RetrofitClientURL2;
import org.telbevia.app.network.RetrofitClientURL3;
import org.telbevia.app.network.RetrofitClientURL4;
import org.telbevia.app.network.apis.ConfigurationApi;
import org.telbevia.app.network.apis.SubscriptionApi;
import org.telbevia.app.network.model.ActiveStatus;
import org.telbevia.app.network.model.config.ApkUpdateInfo;
import org.telbevia.app.network.model.config.Configuration;
import org.telbevia.app.network.model.test;
import org.telbevia.app.utils.MyAppClass;
import org.json.JSONException;
import org.json.JSONObject;

import database.LocalDatabase;

import app.prefs.AppPrefs;

import misc.ConfigData;
import app.misc.MessageHelper;
import app.misc.ServerUrls;
import app.misc.StatusStore;
import app.misc.SubscriptionUtils;
import app.misc.VpnChecker;

import ssl.TlsSocketFactory;

import retrofit2.Call;
import retrofit2.Callback;

public class SplashScreenActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Activity-private preferences assigned in onStart. isFirstLaunch and isFirstVersionLaunch
     * read and write through them, so those methods only work after onStart has run.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private int pollInterval = 1000;
    private boolean isLoading = false, isChecking = false;
    private LocalDatabase dataStore;
    /**
     * Set to 1 by a location lookup only when both the country name and the country code match,
     * and to 0 otherwise. loadConfiguration and the update dialog read it to choose between the
     * subscription path and the live TV screen. Being static, it keeps its last value across
     * instances until a lookup sets it again.
     */
    static int iranFlag = 0;
    private VpnChecker vpnDialog;
    /**
     * Reset to false in onStart and onResume. When it is true, loadConfiguration shows the VPN
     * warning instead of requesting the configuration.
     */
    private boolean vpnDetected = false;
    /**
     * The network callbacks write progress and error messages into this view, and the failure
     * paths make retryButton visible. Both views are looked up in onCreate before the first
     * connection attempt starts.
     */
    TextView statusText;
    Button retryButton;
    private final int maxRetries = 100;
    /**
     * Index into AppConfig.baseUrls of the server being tried. Each failed probe advances it
     * modulo the list size.
     */
    static int serverIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_splashscreen);
        dataStore = new LocalDatabase(this);
        vpnDialog = new VpnChecker(this);
        statusText = findViewById(R.id.serverlog);
        retryButton = findViewById(R.id.tryagain);
        // Retry restarts the whole chain. Every path that shows this button has already reset
        // serverIndex to 0, so a retry begins again at the first server.
        retryButton.setOnClickListener(v -> { connectToServer(); });
        // Connecting starts at once and runs alongside the logo fade below. The callbacks come
        // back later on the main thread, by which point the views above have been found.
        connectToServer();

        // Animate Image
        ImageView imgView = findViewById(R.id.srclogo);
        // Fades the logo in over 1500 ms. The end listener does nothing, so moving to the next
        // screen depends only on the network chain.
        imgView.animate().alpha(1f).setDuration(1500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) { }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Configuration is loaded only when at least two results came back and the first two were
        // both granted. Any other outcome leaves the screen as it is.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            loadConfiguration();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.vpnDetected = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On API 17 and later, where setLayoutDirection exists, this sets the layout direction
        // from the Persian locale, which is right to left. The change is applied to the shared
        // Resources configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            android.content.res.Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("fa"));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        vpnDetected = false;
        // prefs must be assigned before isFirstLaunch and isFirstVersionLaunch below read it.
        prefs = getPreferences(Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // On the first launch the saved login flag is set to false and both the user session and
        // the subscription status are cleared, so a fresh install starts logged out.
        if (isFirstLaunch()) {
            SharedPreferences login_status = this.getSharedPreferences("login_status", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = login_status.edit();
            editor.putBoolean("login_status", false);
            editor.apply();
            editor.commit();

            LocalDatabase dataStore = new LocalDatabase(this);
            dataStore.clearUserSession();
            SubscriptionUtils.clearSubscriptionStatus(this);
        }

        // isFirstVersionLaunch uses a fixed key, so AppPrefs defaults are reset only the first
        // time it runs, not again for a later version.
        if (isFirstVersionLaunch()) {
            AppPrefs.resetDefaults();
        }
    }

    /**
     * Picks the next screen. A logged-in user always gets MainActivity. Otherwise the stored
     * configuration's mandatory-login setting picks LoginActivity or MainActivity. That check
     * reads the stored configuration through isMandatoryLogin, so one must be saved before a
     * logged-out user arrives here.
     */
    private void goToMain() {
        Intent intent;

        if (SubscriptionUtils.isLoggedIn(SplashScreenActivity.this)) {
            intent = new Intent(this, MainActivity.class);
        } else if (isMandatoryLogin()) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        // finish removes the splash screen, so Back from the next screen does not return here. The
        // slide transition is applied after finishing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Used when iranFlag is 0. Like goToMain, it finishes this activity after starting the next
     * one.
     */
    private void openLiveTv() {
        startActivity(new Intent(this, LiveTvFragment2.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Second location lookup, reached only from checkCountryIpApi when that lookup failed or did
     * not report Iran. It ends the chain either way. A parsed answer always calls
     * loadConfiguration, with iranFlag set from the answer. A parse or network error stops with
     * the retry button and resets serverIndex.
     */
    private void checkCountryMyIp() {
        StringRequest lookupRequest = new StringRequest(Request.Method.GET, "https://api.myip.com/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("RESPONSE_SERVER", response.toString());

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String fullCountry = jsonObject.getString("country");
                    String country = jsonObject.getString("cc");

                    // Both fields must match. For example, an answer with code IR but a
                    // differently spelled country name leaves iranFlag at 0, and configuration
                    // still loads.
                    if (fullCountry.equals("Iran, Islamic Republic of") && country.equals("IR")) {
                        iranFlag = 1;
                    } else {
                        iranFlag = 0;
                    }

                    loadConfiguration();
                } catch (JSONException e) {
                    e.printStackTrace();
                    serverIndex = 0;
                    statusText.setText("خطا در اتصال به سرور");
                    retryButton.setVisibility(View.VISIBLE);
                }

            }
        },



                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("ERROR_SERVER", error.toString());
                        serverIndex = 0;
                        statusText.setText("خطا در اتصال به سرور");
                        retryButton.setVisibility(View.VISIBLE);
                    }
                }
        );

        RequestQueue requestQueue;
        // On API levels 16 to 19 the queue gets a HurlStack built on TlsSocketFactory. If that
        // factory cannot be created, the default HurlStack is used, so the request is still sent.
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 19) {
            // Workaround for supporting TLS v1.2 on Android v4.1 - 4.4.4
            // TlsSocketFactory is a class that supports TLS v1.2
            HurlStack stack;
            try {
                stack = new HurlStack(null, new TlsSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            }

            requestQueue = Volley.newRequestQueue(getApplicationContext(), stack);
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // The first attempt gets a 5000 ms timeout, with Volley's default retry count and backoff
        // multiplier. The response is not cached, so each launch asks again.
        lookupRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        lookupRequest.setShouldCache(false);
        // Each lookup gets its own queue, so its dispatcher threads are stopped once it is done.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(lookupRequest);
    }

    /**
     * First location lookup. When it reports Iran, loadConfiguration is called directly. Every
     * other outcome, whether a different country, a malformed body or a network error, falls back
     * to checkCountryMyIp.
     */
    private void checkCountryIpApi() {

        StringRequest lookupRequest = new StringRequest(Request.Method.GET, "http://ip-api.com/json/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("RESPONSE_SERVER", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String fullCountry = jsonObject.getString("country");
                    String country = jsonObject.getString("countryCode");

                    if (fullCountry.equals("Iran") && country.equals("IR")) {
                        // iranFlag is set after loadConfiguration is called. loadConfiguration
                        // only enqueues its request, and the callback is delivered later on the
                        // main thread, so the flag is already 1 when the routing reads it.
                        loadConfiguration();
                        iranFlag = 1;
                    } else {
                        // Cleared here, because checkCountryMyIp decides it again from its own
                        // answer.
                        iranFlag = 0;
                        checkCountryMyIp();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    checkCountryMyIp();
                }
            }
        },



                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                         Log.e("ERROR_SERVER", error.toString());
                        checkCountryMyIp();
                    }
                }
        );

        RequestQueue requestQueue;
        // Same queue setup as checkCountryMyIp: a TLS-capable stack on API 16 to 19, a per-request
        // queue stopped when the request finishes, no caching and a 5000 ms timeout.
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 19) {
            // Workaround for supporting TLS v1.2 on Android v4.1 - 4.4.4
            // TlsSocketFactory is a class that supports TLS v1.2
            HurlStack stack;
            try {
                stack = new HurlStack(null, new TlsSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            }

            requestQueue = Volley.newRequestQueue(getApplicationContext(), stack);
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        lookupRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        lookupRequest.setShouldCache(false);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(lookupRequest);
    }

    /**
     * True only when the server's version code is strictly greater than the installed versionCode.
     * For example, "42" against an installed 40 gives true, and "40" against 40 gives false. If
     * the package lookup fails, the installed version counts as 1. The string must be a plain
     * integer, or Integer.parseInt throws NumberFormatException.
     */
    private boolean isUpdateAvailable(String updateVersionStr) {
        int currentVersion = 1;

        try {
            PackageManager packageManager = MyAppClass.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            currentVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        int updateVersion = Integer.parseInt(updateVersionStr);
        return updateVersion > currentVersion;
    }

    /**
     * Non-cancelable dialog for an available update. The positive button opens the APK URL with
     * ACTION_VIEW and finishes this screen. The negative button continues with the same routing
     * loadConfiguration uses, but only when the update is skippable. A non-skippable update ends
     * the process with System.exit.
     */
    private void showUpdateDialog(final ApkUpdateInfo info) {
        final com.google.android.material.dialog.MaterialAlertDialogBuilder dialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this);
        dialogBuilder.setTitle("نسخه جدید : " + info.getVersionName())
                .setMessage(info.getWhatsNew())
                .setPositiveButton("بروزرسانی", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getApkUrl()));
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                })
                .setNegativeButton("بعدا", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (info.isSkipable()) {
                            // Same checks as at the end of loadConfiguration. A stored
                            // configuration is required, and iranFlag picks the subscription path
                            // or the live TV screen.
                            if (dataStore.getConfiguration() != null) {
                                if (iranFlag == 1) {
                                    final String token = SubscriptionUtils.getUserId2(SplashScreenActivity.this);
                                    // A null or empty user id means there is no subscription to
                                    // verify, so the user goes straight on.
                                    if (token != null && !token.equals("")) {
                                        checkActiveStatus(token);
                                    } else {
                                        goToMain();
                                    }
                                } else {
                                    openLiveTv();
                                }
                            } else {
                                // Without a stored configuration, the screen shows an error
                                // message and closes.
                                new MessageHelper(SplashScreenActivity.this).showMessage(getString(R.string.error_toast));
                                finish();
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            }
                        } else {
                            System.exit(0);
                        }
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .show();
    }

    /**
     * Non-cancelable error dialog whose only button ends the process with System.exit.
     * loadConfiguration uses it when the configuration request fails outright.
     */
    private void showErrorDialog(String title, String content) {
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(content)
                .setPositiveButton("باشه", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                })
                .show();
    }

    /**
     * Full-screen dialog with bottom gravity and a transparent background, shown after
     * clearLoginStatus when the subscription is bound to another device. Its button continues
     * through goToMain. Because the dialog is cancelable, Back only closes it and the splash
     * screen stays open.
     */
    private void showLogoutDialog() {
        final Dialog dialog = new Dialog(SplashScreenActivity.this, R.style.PauseDialogdark);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;

        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_log_out);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        Button continueButton=dialog.findViewById(R.id.goinapp);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });
        dialog.show();
    }

    /**
     * Asks the server for the subscription status of the given user id. The answer is compared
     * with this device's ANDROID_ID, and the status is then stored locally.
     */
    private void checkActiveStatus(String subscriberId) {
        String deviceId = Settings.Secure.getString(MyAppClass.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Call<ActiveStatus> getActiveStatus = RetrofitClient.getRetrofitInstance().create(SubscriptionApi.class)
                .getActiveStatusapp("YOUR_API_KEY", subscriberId);

        getActiveStatus.enqueue(new Callback<ActiveStatus>() {
            @Override
            public void onResponse(Call<ActiveStatus> call, retrofit2.Response<ActiveStatus> response) {
                if (response.code() == 200) {
                    // Log out when the subscription is bound to another device
                    if (ServerUrls.reservedH.equals("1") && !response.body().getuser_valid_id().equals("") && !response.body().getuser_valid_id().equals(deviceId)) {
                        clearLoginStatus();
                        showLogoutDialog();
                    } else {
                        goToMain();
                    }

                    // The subscription is stored on both branches, after navigation has already
                    // started. The stored subscription is cleared before the new one is saved.
                    LocalDatabase db = new LocalDatabase(SplashScreenActivity.this);
                    ActiveStatus subsriptionStatus = response.body();
                    db.clearSubscription();
                    db.saveSubscription(subsriptionStatus);

                    // The same fields are mirrored into StatusStore, together with an expiry time
                    // computed by SubscriptionUtils.
                    StatusStore store = new StatusStore(getApplicationContext());
                    store.putString("SUBS_COLUMN_STATUS", subsriptionStatus.getStatus());
                    store.putString("SUBS_COLUMN_PACKAGE_TITLE", subsriptionStatus.getPackageTitle());
                    store.putString("SUBS_COLUMN_EXPIRE_DATE", subsriptionStatus.getExpireDate());
                    store.putLong("SUBS_COLUMN_EXPIRE_TIME", SubscriptionUtils.expireTimeMillis());
                }
            }

            // A failed request is only logged. Like a non-200 answer, it leaves the splash screen
            // open with the retry button hidden.
            @Override
            public void onFailure(Call<ActiveStatus> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    // Tries the servers one after another until one of them answers
    public void connectToServer() {
        // Resets the visible state each time the chain starts, including from the retry button.
        retryButton.setVisibility(View.GONE);
        statusText.setText("در حال اتصال به سرور...");
        // serverIndex is static, so it survives across instances of this activity. It is reset to
        // 0 only when every server fails, the second location lookup fails or the configuration
        // load fails.
        AppConfig.cachedUrl = AppConfig.baseUrls.get(serverIndex);

        // The first client is built after cachedUrl is set for the current index. Each later
        // client follows a matching cachedUrlN assignment in the same way.
        Call<test> serverTest = RetrofitClientURL.getRetrofitInstance().create(ConfigurationApi.class)
                .gettesturl("YOUR_API_KEY");

        serverTest.enqueue(new Callback<test>() {
            @Override
            public void onResponse(Call<test> call, retrofit2.Response<test> response) {
                // Only status 200 counts as reachable. Any other code becomes an HttpException
                // passed to onFailure, so it moves to the next server exactly like a network
                // error.
                if (response.code() == 200) {
                    // The index that answered becomes the default base URL, and the location
                    // lookup starts.
                    AppConfig.defaultBaseUrl = AppConfig.baseUrls.get(serverIndex);
                    statusText.setText("متصل به سرور پارادایس");
                    checkCountryIpApi();
                } else {
                    onFailure(call, new retrofit2.HttpException(response));
                }
            }
            @Override
            public void onFailure(Call<test> call, Throwable t) {
                // Each failure moves to the next index (after the last comes the first) and the next
                // client, so a chain tries each of the four servers once. For example, if the third
                // client of a chain that started at 0 answers, defaultBaseUrl becomes baseUrls.get(2).
                serverIndex = (serverIndex + 1) % AppConfig.baseUrls.size();
                // The index has already advanced, so cachedUrl2 holds the next server's URL before
                // RetrofitClientURL2 is built.
                AppConfig.cachedUrl2 = AppConfig.baseUrls.get(serverIndex);

                Call<test> serverTest = RetrofitClientURL2.getRetrofitInstance().create(ConfigurationApi.class)
                        .gettesturl("YOUR_API_KEY");
                serverTest.enqueue(new Callback<test>() {
                    @Override
                    public void onResponse(Call<test> call, retrofit2.Response<test> response) {
                        if (response.code() == 200) {
                            AppConfig.defaultBaseUrl = AppConfig.baseUrls.get(serverIndex);
                            statusText.setText("متصل به سرور دارلینگ");
                            checkCountryIpApi();
                        } else {
                            onFailure(call, new retrofit2.HttpException(response));
                        }
                    }
                    @Override
                    public void onFailure(Call<test> call, Throwable t) {
                        serverIndex = (serverIndex + 1) % AppConfig.baseUrls.size();
                        AppConfig.cachedUrl3 = AppConfig.baseUrls.get(serverIndex);

                        Call<test> serverTest = RetrofitClientURL3.getRetrofitInstance().create(ConfigurationApi.class)
                                .gettesturl("YOUR_API_KEY");
                        serverTest.enqueue(new Callback<test>() {
                            @Override
                            public void onResponse(Call<test> call, retrofit2.Response<test> response) {
                                if (response.code() == 200) {
                                    AppConfig.defaultBaseUrl = AppConfig.baseUrls.get(serverIndex);
                                    statusText.setText("متصل به سرور وینلند");
                                    checkCountryIpApi();
                                } else {
                                    onFailure(call, new retrofit2.HttpException(response));
                                }
                            }
                            @Override
                            public void onFailure(Call<test> call, Throwable t) {
                                serverIndex = (serverIndex + 1) % AppConfig.baseUrls.size();
                                AppConfig.cachedUrl4 = AppConfig.baseUrls.get(serverIndex);

                                Call<test> serverTest = RetrofitClientURL4.getRetrofitInstance().create(ConfigurationApi.class)
                                        .gettesturl("YOUR_API_KEY");
                                serverTest.enqueue(new Callback<test>() {
                                    @Override
                                    public void onResponse(Call<test> call, retrofit2.Response<test> response) {
                                        if (response.code() == 200) {
                                            AppConfig.defaultBaseUrl = AppConfig.baseUrls.get(serverIndex);
                                            statusText.setText("متصل به سرور توکیو");
                                            checkCountryIpApi();
                                        } else {
                                            onFailure(call, new retrofit2.HttpException(response));
                                        }
                                    }
                                    @Override
                                    public void onFailure(Call<test> call, Throwable t) {
                                        // After the fourth failure the chain stops. Resetting the
                                        // index makes the retry button start again from the first
                                        // server.
                                        serverIndex = 0;
                                        statusText.setText("خطا در اتصال به سرور");
                                        retryButton.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Fetches the remote configuration and, on a usable answer, stores it and sends the user on. A
     * non-200 code, a null body, or a configuration that cannot be read back falls through to the
     * error state at the bottom. A network failure instead shows the dialog that exits the
     * process.
     */
    public void loadConfiguration() {
        if (!vpnDetected) {
            Call<Configuration> getConfiguration = RetrofitClient.getRetrofitInstance()
                    .create(ConfigurationApi.class)
                    .getConfigurationData("YOUR_API_KEY");

            getConfiguration.enqueue(new Callback<Configuration>() {
                @Override
                public void onResponse(Call<Configuration> call, retrofit2.Response<Configuration> response) {
                    if (response.code() == 200) {
                        Configuration configuration = response.body();

                        if (configuration != null) {
                            // The configuration is always given id 1 before it is stored.
                            configuration.setId(1);
                            // Payment settings are copied into static ServerUrls fields. reservedH
                            // later decides whether checkActiveStatus enforces device binding.
                            ServerUrls.reservedE = configuration.getPaymentConfig().getCurrency();
                            ServerUrls.reservedG = configuration.getPaymentConfig().getPaypalClientId();
                            ServerUrls.reservedF = configuration.getPaymentConfig().getExchangeRate();
                            ServerUrls.reservedH = configuration.getPaymentConfig().getRazorpayExchangeRate();

                            // Genre, country and TV category lists are kept in static ConfigData
                            // fields for use after this screen.
                            ConfigData.genre = configuration.getGenre();
                            ConfigData.country = configuration.getCountry();
                            ConfigData.tvCategory = configuration.getTvCategory();

                            // The app config is cleared on every load. The full configuration is
                            // cleared and saved again only when the stored data version is not 1,
                            // and insertConfiguration then writes it under key 1 in every case.
                            dataStore.clearAppConfig();
                            if (dataStore.getDataVersion() != 1) {
                                dataStore.clearConfiguration();
                                dataStore.saveConfiguration(configuration);
                            }

                            dataStore.insertConfiguration(configuration, 1L);

                            // An available update stops routing here, and the update dialog's
                            // buttons take over.
                            if (isUpdateAvailable(configuration.getApkUpdateInfo().getVersionCode())) {
                                showUpdateDialog(configuration.getApkUpdateInfo());
                                return;
                            }

                            // Routing runs only when a configuration can be read back from the
                            // database. The return keeps it from falling into the error state
                            // below.
                            if (dataStore.getConfiguration() != null) {
                                if (iranFlag == 1) {
                                    final String token = SubscriptionUtils.getUserId2(SplashScreenActivity.this);
                                    if (token != null && !token.equals("")) {
                                        checkActiveStatus(token);
                                    } else {
                                        goToMain();
                                    }
                                } else {
                                    openLiveTv();
                                }
                                return;
                            }
                        }
                    }

                    // The index is reset so that retry starts from the first server.
                    serverIndex = 0;
                    statusText.setText("خطا در اتصال به سرور");
                    retryButton.setVisibility(View.VISIBLE);
                }
                @Override
                public void onFailure(Call<Configuration> call, Throwable t) {
                    showErrorDialog(getString(R.string.error_toast), getString(R.string.failed_to_communicate));
                }
            });
        } else {
            // With a VPN detected, no request is made and only the warning dialog is shown.
            vpnDialog.showWarningDialog(this, getString(R.string.vpn_detected), getString(R.string.close_vpn));
        }
    }

    /**
     * True exactly once. The first call finds no flag, stores false and reports true, and every
     * later call reports false. commit writes synchronously, and apply then queues the same write.
     */
    public boolean isFirstLaunch() {
        if (prefs.getBoolean("firstTimee", true)) {
            prefsEditor.putBoolean("firstTimee", false);
            prefsEditor.commit();
            prefsEditor.apply();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same once-only logic as isFirstLaunch with its own key, so the two flags are tracked
     * separately.
     */
    public boolean isFirstVersionLaunch() {
        if (prefs.getBoolean("firstTimeeversion", true)) {
            prefsEditor.putBoolean("firstTimeeversion", false);
            prefsEditor.commit();
            prefsEditor.apply();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the mandatory-login setting from the stored configuration, so getConfiguration must
     * return a configuration here.
     */
    public boolean isMandatoryLogin() {
        return dataStore.getConfiguration().getAppConfig().getMandatoryLogin();
    }

    /**
     * Undoes a login. It clears the stored app config, user session and subscription, removes
     * three StatusStore entries (the expiry time entry written by checkActiveStatus is left in
     * place), and sets the login_status flag to false.
     */
    public void clearLoginStatus() {
        LocalDatabase dataStore = new LocalDatabase(SplashScreenActivity.this);
        dataStore.clearAppConfig();
        dataStore.clearUserSession();
        dataStore.clearSubscription();

        StatusStore store = new StatusStore(getApplicationContext());
        store.remove("SUBS_COLUMN_STATUS");
        store.remove("SUBS_COLUMN_PACKAGE_TITLE");
        store.remove("SUBS_COLUMN_EXPIRE_DATE");

        SharedPreferences login_status = SplashScreenActivity.this.getSharedPreferences("login_status", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = login_status.edit();
        editor.putBoolean("login_status", false);
        editor.apply();
        editor.commit();
    }
}
