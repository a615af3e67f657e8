/*
 * Shows a web chat page in a WebView below a themed toolbar. onCreate reads the "push" dark flag
 * before super.onCreate to pick the theme, tints the toolbar to match, and forces a right-to-left
 * layout. It then sets the title from the intent extras and loads a fixed chat URL with JavaScript
 * enabled. The inner WebViewClient shows the progress bar while a page loads and hides it when
 * loading ends or fails. The back button and the up button both finish with the same slide
 * animation.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

public class SupportActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private WebView webView;
    private String title;
    private String url;

    /**
     * Only the progress bar is changed here; the default client behavior runs first through each
     * super call.
     */
    public class SupportWebViewClient extends WebViewClient {
        public void onPageFinished(WebView webview, String str) {
            super.onPageFinished(webview, str);
            SupportActivity.this.progressBar.setVisibility(View.GONE);
        }

        public void onPageStarted(WebView webview, String str, Bitmap bitmap) {
            super.onPageStarted(webview, str, bitmap);
            SupportActivity.this.progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * This overload, which takes a WebResourceRequest, is only called on API 23 and later.
         */
        public void onReceivedError(WebView webview, WebResourceRequest webresourcerequest, WebResourceError webresourceerror) {
            super.onReceivedError(webview, webresourcerequest, webresourceerror);
            SupportActivity.this.progressBar.setVisibility(View.GONE);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    protected void onCreate(Bundle bundle) {
        boolean darkMode = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false);
        if (darkMode) {
            super.setTheme(R.style.AppThemeDark);
        } else {
            super.setTheme(R.style.AppThemeLight);
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_terms);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A single Object variable is reused in turn for the Resources, the Configuration and the
        // title. Each later use casts it back to the type it holds at that point.
        Object obj;
        int color;
        if (!darkMode) {
            obj = getResources();
            color = R.color.colorPrimary;
        } else {
            obj = getResources();
            color = R.color.black_window_light;
        }
        toolbar.setBackgroundColor(((Resources) (obj)).getColor(color));
        // API 17 is where setLayoutDirection was added. The "fa" locale gives a right-to-left
        // direction.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            obj = getResources().getConfiguration();
            ((Configuration) (obj)).setLayoutDirection(new Locale("fa"));
            getResources().updateConfiguration(((Configuration) (obj)), getResources().getDisplayMetrics());
        }
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setSupportActionBar(toolbar);
        // setSupportActionBar has just run, so the action bar is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar actionbar = getSupportActionBar();
        // The url extra only decides which title is shown. The page that loads is the fixed chat
        // URL below either way.
        if (url != null) {
            obj = title;
        } else {
            obj = "پشتیبانی آنلاین";
        }
        actionbar.setTitle(((CharSequence) (obj)));
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new SupportWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://go.crisp.chat/chat/embed/?website_id=YOUR_WEBSITE_ID");
    }

    public boolean onOptionsItemSelected(MenuItem menuitem) {
        if (menuitem.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            // Returning true marks the up press as handled, so the superclass does not process it
            // again.
            return true;
        } else {
            return super.onOptionsItemSelected(menuitem);
        }
    }
}
