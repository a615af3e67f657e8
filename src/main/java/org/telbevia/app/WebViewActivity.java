package org.telbevia.app;

/** A page of the web in the app: TermsActivity shows the "url" extra. */
public class WebViewActivity extends TermsActivity {
}
