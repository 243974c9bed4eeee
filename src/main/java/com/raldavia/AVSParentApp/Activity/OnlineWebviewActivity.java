package com.raldavia.AVSParentApp.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.raldavia.AVSParentApp.R;

/**
 * Shows the page given in the "url" extra (an online class or a submitted file).
 */
public class OnlineWebviewActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        webView = (WebView) findViewById(R.id.webview);
        // Pages loaded here run their JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl());
    }

    /**
     * Subclasses override this to read another extra. A missing extra gives null.
     */
    String pageUrl() {
        return getIntent().getStringExtra("url");
    }
}
