/*
 * Builds its screen in code from a single WebView that fills the activity and loads one fixed
 * address.
 */
package com.ralviria.pipphotoeffect.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralviria.pipphotoeffect.AppConstants;

/**
 * Shows the privacy page at AppConstants.privacyLink inside the app.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a WebViewClient set, links tapped on the page open in this view rather than in
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(AppConstants.privacyLink);
    }
}
