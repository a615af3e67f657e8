/*
 * Lets the user choose a subscription package, pay for it, and then saves the payment and
 * refreshes the stored subscription state. onCreate loads the cached payment config and starts an
 * async package fetch. A tapped package is kept in selectedPackage, and a PaymentBottomSheet
 * reports the chosen method back through onPaymentMethodSelected. The razorpay path stores the
 * plan id, user id and price in static AppConfig fields, sends a request to PaymentGateway, and
 * launches the intent that comes back. onCreate always passes the launching intent's data Uri to
 * verifyPayment; a successful verification chains savePayment2, then checkSubscriptionStatus, then
 * finish.
 */
package org.telbevia.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import payment.PaymentCallback;
import payment.PaymentVerifyCallback;
import payment.PaymentRequest;
import payment.PaymentGateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.PackageApi;
import org.telbevia.app.network.apis.PaymentApi;
import org.telbevia.app.network.apis.SubscriptionApi;
import org.telbevia.app.network.model.ActiveStatus;
import org.telbevia.app.network.model.AllPackage;
import org.telbevia.app.network.model.Package;
import org.telbevia.app.network.model.config.PaymentConfig;

import app.adapters.PackageAdapter;

import database.LocalDatabase;

import dialogs.PaymentBottomSheet;

import app.misc.LocaleUtils;
import app.misc.MessageHelper;
import app.misc.StatusStore;
import app.misc.SubscriptionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import okhttp3.ResponseBody;

/**
 * Serves as both the package-click listener and the payment-method listener, so the adapter and
 * the bottom sheet call straight back into this instance.
 */
public class PurchasePlanActivity extends AppCompatActivity implements PackageAdapter.OnPackageClickListener , PaymentBottomSheet.PaymentMethodListener {

    private RecyclerView packageRecyclerView;
    private ProgressBar progressBar;
    private TextView noTextView;
    private ImageView closeButton;
    private String exchangeRate ;
    /**
     * Starts empty and is replaced from the cached payment config in onCreate. That happens before
     * loadPackages runs, so the adapter gets the configured symbol.
     */
    private String currencySymbol = "";

    /**
     * Replaced as a whole by the server's list on each successful response, not merged.
     */
    private List<Package> packages = new ArrayList<>();
    private PaymentBottomSheet paymentSheet;
    private List<ImageView> paymentIcons = new ArrayList<>();
    /**
     * Set in onPackageClick and read once a payment method is chosen. The bottom sheet is only
     * shown from onPackageClick, so a package is already in place when onPaymentMethodSelected
     * runs.
     */
    private Package selectedPackage ;
    private boolean darkTheme ;

    /**
     * Fetches all packages asynchronously. Retrofit delivers the callback on the main thread after
     * onCreate has finished binding views, so the view fields are set by then.
     */
    private void loadPackages() {
        RetrofitClient.getRetrofitInstance().create(PackageApi.class)
                .getAllPackage("YOUR_API_KEY")
                .enqueue(new Callback<AllPackage>() {
                    @Override
                    public void onFailure(Call<AllPackage> call, Throwable t) {
                        // A failed request only hides the spinner; the list stays without an
                        // adapter and noTextView keeps the visibility the layout gave it.
                        progressBar.setVisibility(View.GONE);
                        t.printStackTrace();

                    }

                    @Override
                    public void onResponse(Call<AllPackage> call, Response<AllPackage> response) {
                        AllPackage allPackage = response.body();
                        packages = allPackage.getPackage();
                        // With zero packages the RecyclerView never gets an adapter and only the
                        // empty-state text is shown.
                        if (allPackage.getPackage().size() > 0) {
                            noTextView.setVisibility(View.GONE);
                            // A new adapter is built for each response and carries the currency
                            // symbol loaded in onCreate.
                            PackageAdapter adapter = new PackageAdapter(PurchasePlanActivity.this, allPackage.getPackage(),currencySymbol);
                            adapter.setOnPackageClickListener(PurchasePlanActivity.this);
                            packageRecyclerView.setAdapter(adapter);
                        } else noTextView.setVisibility(View.VISIBLE);
                        // Runs on both the empty and non-empty branch, so the spinner is gone
                        // whenever a response arrives.
                        progressBar.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * Must run after setContentView, because onStart attaches a listener to closeButton and the
     * package callback uses the other three views.
     */
    private void bindViews() {
        noTextView = findViewById(R.id.no_tv);
        progressBar = findViewById(R.id.progress_bar);
        packageRecyclerView = findViewById(R.id.pacakge_rv);
        closeButton = findViewById(R.id.close_iv);
    }

    private void startRazorpayPayment() {
        // The price string must parse as a whole number. For example "50000" becomes 50000, while
        // "49.99" or an empty string throws NumberFormatException before any request is built.
        int amount = Integer.valueOf(selectedPackage.getPrice());

        PaymentGateway gateway = PaymentGateway.getInstance(this);
        PaymentRequest request = PaymentGateway.createRequest();
        // The merchant id comes from the payment config cached in LocalDatabase, not from the
        // package.
        request.setMerchantId(new LocalDatabase(PurchasePlanActivity.this).getConfig().getPaymentConfig().getRazorpayKeyId());
        request.setAmount(amount);
        request.setDescription("صورتحساب فروشگاه اینترنتی");
        request.setCallbackUrl("telbevia://shopfilm");
        // The gateway answers through this callback with a result code and an intent to start.
        gateway.requestPayment(request, new PaymentCallback() {
            @Override
            public void onPaymentResult(int code, String reason, Uri uri, Intent intent) {
                // Only result code 100 launches the returned intent; any other code shows a toast
                // and leaves the user on this screen.
                if (code == 100) {
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "خطا در ایجاد درخواست پرداخت.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Shows only the title and instructions stored in the cached payment config. Nothing is sent
     * to the server, and OK just closes the dialog.
     */
    private void showOfflinePaymentDialog(){
        PaymentConfig paymentConfig = new LocalDatabase(this).getConfig().getPaymentConfig();
        new MaterialAlertDialogBuilder(this)
                .setTitle(paymentConfig.getOfflinePaymentTitle())
                .setMessage(paymentConfig.getOfflinePaymentInstruction())

                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }


    /**
     * Asks the server for the user's current subscription. It is called only from savePayment2
     * after a 200 response.
     */
    private void checkSubscriptionStatus() {

        RetrofitClient.getRetrofitInstance().create(SubscriptionApi.class).getActiveStatus("YOUR_API_KEY", SubscriptionUtils.getUserId2(this)).enqueue(new Callback<ActiveStatus>() {
            @Override
            public void onFailure(Call<ActiveStatus> call, Throwable t) {
                // A network failure shows a generic error and closes the screen with the slide-out
                // animation.
                t.printStackTrace();
                MessageHelper messageHelper = new MessageHelper(PurchasePlanActivity.this);
                messageHelper.showError(getString(R.string.something_went_wrong));
                finish();

                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(Call<ActiveStatus> call, Response<ActiveStatus> response) {

                // we got status
                if (response.code() == 200) {


                    // Only a 200 is handled. Any other code leaves the activity open with no
                    // message and the spinner as it was.
                    ActiveStatus activeStatus = response.body();

                    LocalDatabase localDatabase = new LocalDatabase(getApplicationContext());
                    // The local database is cleared and then given the fresh status, in that
                    // order.
                    localDatabase.clear();
                    localDatabase.saveActiveStatus(activeStatus);

                    MessageHelper messageHelper = new MessageHelper(PurchasePlanActivity.this);
                    messageHelper.showSuccess(getResources().getString(R.string.payment_success));

                    // The same status is also written to StatusStore under fixed SUBS_COLUMN_*
                    // keys. The expiry time comes from SubscriptionUtils.expireTimeMillis(), not
                    // from the server response.
                    StatusStore store = new StatusStore(getApplicationContext());
                    store.putString("SUBS_COLUMN_STATUS", activeStatus.getStatus());
                    store.putString("SUBS_COLUMN_PACKAGE_TITLE", activeStatus.getPackageTitle());
                    store.putString("SUBS_COLUMN_EXPIRE_DATE", activeStatus.getExpireDate());
                    store.putLong("SUBS_COLUMN_EXPIRE_TIME", SubscriptionUtils.expireTimeMillis());
                    finish();

                    // Called right after finish so this close uses the slide transition, as every
                    // other exit path here does.
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onPackageClick(Package pkg) {
        this.selectedPackage = pkg;
        paymentSheet = new PaymentBottomSheet();
        paymentSheet.show(getSupportFragmentManager(), "PaymentBottomShitDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        LocaleUtils.applyLayoutDirection(this) ;

        super.onCreate(savedInstanceState);
        // The Uri the activity was launched with; Android returns null when the intent carries no
        // data. It is passed to verifyPayment on every creation either way.
        Uri imageUri = getIntent().getData();


        PaymentGateway gateway = PaymentGateway.getInstance(this);
        gateway.verifyPayment(imageUri, new PaymentVerifyCallback() {
            @Override
            public void onVerifyResult(boolean success, String transactionId, PaymentRequest request) {
                // On success the transaction id goes to savePayment2, which takes the plan, user
                // and price from the AppConfig fields set before the payment started.
                if (success) {
                    savePayment2(transactionId);
                } else {
                    MessageHelper messageHelper = new MessageHelper(PurchasePlanActivity.this);
                    messageHelper.showError("خرید شما ناموفق بود");

                }
            }
        });
        // setLayoutDirection exists only from API 17 (JELLY_BEAN_MR1), so older devices skip
        // forcing the direction from the "fa" locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration configuration = getResources().getConfiguration();
            configuration.setLayoutDirection(new Locale("fa"));
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        }
        SharedPreferences getShared = getSharedPreferences("push", MODE_PRIVATE);
        darkTheme  = getShared.getBoolean("dark", false);
        // The theme is set before setContentView so that the inflated views pick it up.
        setTheme(darkTheme ?  R.style.AppThemeDark : R.style.AppThemeLight);
        setContentView(R.layout.activity_purchase_plan);
        bindViews();

        LocalDatabase localDatabase = new LocalDatabase(this);
        PaymentConfig paymentConfig = localDatabase.getConfig().getPaymentConfig();
        // Read before loadPackages so the adapter built in its callback has the symbol.
        currencySymbol = paymentConfig.getCurrencySymbol();
        exchangeRate = paymentConfig.getExchangeRate();



        packageRecyclerView.setHasFixedSize(true);
        packageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadPackages();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        closeButton.setOnClickListener(v -> {
            finish();

            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });
    }

    @Override
    public void onPaymentMethodSelected(String method) {
        if (method.equals("paypal")) {
        }  else if (method.equals("strip")) {

        } else if (method.equalsIgnoreCase("razorpay")) {
            String user_id = SubscriptionUtils.getUserId2(this);

            // savePayment2 reads these static fields back after verification, so they must be
            // filled before startRazorpayPayment sends the request.
            AppConfig.infoText = selectedPackage.getPlanId();
            AppConfig.languageCode = user_id;
            AppConfig.regionCode = selectedPackage.getPrice();

            startRazorpayPayment();
        } else if (method.equalsIgnoreCase("offline_pay")) {
            showOfflinePaymentDialog();
        }
    }


    /**
     * Records the verified transaction on the server, using the AppConfig plan id, user id and
     * price plus a fixed gateway label. A 200 goes on to checkSubscriptionStatus; a failure or any
     * other code shows an error and closes the screen.
     */
    public void savePayment2(String payment_id) {
        RetrofitClient.getRetrofitInstance().create(PaymentApi.class).savePayment("YOUR_API_KEY", AppConfig.infoText, AppConfig.languageCode, AppConfig.regionCode, payment_id, "زرین پال").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                MessageHelper messageHelper = new MessageHelper(PurchasePlanActivity.this);
                messageHelper.showError(getString(R.string.something_went_wrong));
                finish();

                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // we got response
                if (response.code() == 200) {
                    // The subscription is only re-fetched after the server has accepted the
                    // payment record.
                    checkSubscriptionStatus();
                } else {
                    MessageHelper messageHelper = new MessageHelper(PurchasePlanActivity.this);
                    messageHelper.showError(getString(R.string.something_went_wrong));
                    finish();

                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    progressBar.setVisibility(View.GONE);
                }

            }
        });
    }
}
