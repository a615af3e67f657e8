/*
 * Handles a payment flow. onCreate first passes the launching intent's data URI to the payment
 * gateway for verification and shows a success toast with the reference id, or a failure toast. It
 * then shows the info text and the user id and price from the intent extras, and wires the pay
 * button. The button calls startPayment, which builds a request from the stored price with an
 * app-scheme callback URL. When the gateway answers with code 100, startPayment opens the intent
 * the gateway returns.
 */
package org.telbevia.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import payment.PaymentCallback;
import payment.PaymentVerifyCallback;
import payment.PaymentRequest;
import payment.PaymentGateway;

import database.LocalDatabase;

public class ZarinpalPay extends AppCompatActivity {

    /**
     * These are static, so they are shared by every instance. Each onCreate overwrites them with
     * that launch's extras, which are null if the extras are missing.
     */
    private static String userId;
    private static String price;
    private String payStatus = "";
    private ProgressBar progressBar;
    SharedPreferences prefs ;
    private LocalDatabase session;
    TextView payIdText;
    TextView userIdText;
    TextView amountText;


    private void startPayment() {
        // For example, a price of "50000" becomes 50000. A null or non-numeric price throws
        // NumberFormatException, and no request is made.
        int amount = Integer.valueOf(price);
        PaymentGateway paymentGateway = PaymentGateway.getInstance(this);
        PaymentRequest newEntry = PaymentGateway.createRequest();
        newEntry.setMerchantId("YOUR_MERCHANT_ID");
        newEntry.setAmount(amount);
        newEntry.setDescription("صورتحساب فروشگاه اینترنتی");
        // The custom-scheme URL the gateway is told to open once the payment ends.
        newEntry.setCallbackUrl("telbevia://shopfilm");
        paymentGateway.requestPayment(newEntry, new PaymentCallback() {
            @Override
            public void onPaymentResult(int resultCode, String status, Uri url, Intent intent) {
                // Code 100 is the only success case. Every other code only shows a creation-error
                // toast.
                if (resultCode == 100) {
                    // REORDER_TO_FRONT brings an existing instance of the target activity to the
                    // front instead of creating a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "خطا در ایجاد درخواست پرداخت.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zarinpal_pay);

        session = new LocalDatabase(this);
        Uri uri = getIntent().getData();
        PaymentGateway paymentGateway = PaymentGateway.getInstance(this);
        // Runs on every creation with whatever data URI launched this activity, before any views
        // are bound.
        paymentGateway.verifyPayment(uri, new PaymentVerifyCallback() {
            @Override
            public void onVerifyResult(boolean status, String refId, PaymentRequest payReq) {
                Toast toast = null;
                if (status) {
                    toast = Toast.makeText(getApplicationContext(), "خرید شما موفق بود " + refId, Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(getApplicationContext(), "خرید شما ناموفق بود", Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });

        progressBar = findViewById(R.id.progress_bar);
        // The extras are cast to String, so extras of any other type throw ClassCastException
        // here.
        userId = (String) getIntent().getSerializableExtra("usrid");
        price = (String) getIntent().getSerializableExtra("price");
        payIdText = findViewById(R.id.idpay);
        userIdText = findViewById(R.id.idamout);
        amountText = findViewById(R.id.idamout1);
        payIdText.setText(AppConfig.infoText);
        userIdText.setText(userId);
        amountText.setText(price);
        prefs = getSharedPreferences("MyPrefers", MODE_PRIVATE);

        //UI Clicks
        Button pay_btn = findViewById(R.id.khdg);
        // Each tap starts a new payment request. Nothing disables the button while a request is
        // pending.
        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment();
            }
        });
    }
}
