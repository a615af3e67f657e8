/*
 * Shows a terms page in a WebView below a themed toolbar. The theme, toolbar tint and
 * right-to-left setup match the support screen. The page is the "url" intent extra when one is
 * given, otherwise the landing URL from ServerUrls. The title follows the same choice. A second
 * WebViewClient replaces the first after loading starts. It keeps the progress-bar behavior and
 * also hides the WebView when loading fails.
 */
package org.telbevia.app;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

import app.misc.ServerUrls;

public class TermsActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private WebView webView;
    private String title;
    private String url;

    /**
     * Shows the progress bar when a page starts loading and hides it when loading finishes or
     * fails.
     */
    public class TermsWebViewClient extends WebViewClient {
        public void onPageFinished(WebView webview, String str) {
            super.onPageFinished(webview, str);
            TermsActivity.this.progressBar.setVisibility(View.GONE);
        }

        public void onPageStarted(WebView webview, String str, Bitmap bitmap) {
            super.onPageStarted(webview, str, bitmap);
            TermsActivity.this.progressBar.setVisibility(View.VISIBLE);
        }

        public void onReceivedError(WebView webview, WebResourceRequest webresourcerequest, WebResourceError webresourceerror) {
            super.onReceivedError(webview, webresourcerequest, webresourceerror);
            TermsActivity.this.progressBar.setVisibility(View.GONE);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that setTheme takes effect before the window and layout
        // are created.
        boolean darkMode = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false);
        if (darkMode) {
            super.setTheme(R.style.AppThemeDark);
        } else {
            super.setTheme(R.style.AppThemeLight);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        Toolbar toolbar = findViewById(R.id.toolbar);
        int color;
        Resources resources;
        if (!darkMode) {
            resources = getResources();
            color = R.color.colorPrimary;
        } else {
            resources = getResources();
            color = R.color.black_window_light;
        }
        toolbar.setBackgroundColor(resources.getColor(color));

        // API 17 is where setLayoutDirection was added. The "fa" locale gives a right-to-left
        // direction.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            Configuration configuration = getResources().getConfiguration();
            configuration.setLayoutDirection(new Locale("fa"));
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }


        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title extra is used only when a url extra is also present. With only a title extra,
        // the screen still shows "قوانین", and with a url but no title, the title passed is null.
        getSupportActionBar().setTitle(url != null ? title : "قوانین");
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new TermsWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Falls back to the landing URL when no url extra was given, for example when the activity
        // is opened with no extras at all.
        webView.loadUrl(url != null ? url : new ServerUrls().getLandingUrl());

        // Replaces the client set above, keeping its spinner; also hides the page when loading fails
        webView.setWebViewClient(new TermsWebViewClient(){
            public void onReceivedError(WebView webview, WebResourceRequest webresourcerequest, WebResourceError webresourceerror) {
                super.onReceivedError(webview, webresourcerequest, webresourceerror);
                // INVISIBLE keeps the WebView's space in the layout. Nothing in this class makes
                // it visible again, so after one error the page stays hidden until the activity
                // closes.
                webView.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Finishes with the slide animation and returns true so the up press is not handled twice.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
