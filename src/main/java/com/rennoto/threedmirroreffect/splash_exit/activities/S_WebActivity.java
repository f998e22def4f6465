/*
 * Fills the screen with a WebView and loads AppConfig.privacyLink after LinkResolver has made it
 * absolute.
 */
package com.rennoto.threedmirroreffect.splash_exit.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.rennoto.threedmirroreffect.splash_exit.LinkResolver;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig;

/**
 * Shows the privacy policy page.
 */
public class S_WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps links that are tapped inside this WebView instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // privacyLink is set only after a non-empty app list has been fetched; until then it is
        // null, and resolve passes null straight through.
        webView.loadUrl(LinkResolver.resolve(AppConfig.privacyLink));
    }
}
