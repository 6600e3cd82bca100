/*
 * A titled WebView of the address it is started with.
 */
package com.bellenor.live.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bellenor.live.R;
import com.hn.library.base.BaseActivity;

/**
 * Opens a titled WebView. The luncher overloads and start put title, url, type, id and shareFlag
 * into extras. onCreateNew shows the title and loads the url with JavaScript on.
 */
public class HnWebActivity extends BaseActivity {
    public static void luncher(Context context, String title, String url, String type) {
        // The short form passes null for id and shareFlag.
        luncher(context, title, url, type, null, null);
    }

    public static void luncher(Context context, String title, String url, String type, String id, String shareFlag) {
        start(context, HnWebActivity.class, title, url, type, id, shareFlag);
    }

    /**
     * cls lets subclasses such as HnWebServiceActivity start themselves with the same extras.
     */
    protected static void start(Context context, Class<?> cls, String title, String url, String type,
                                String id, String shareFlag) {
        context.startActivity(new Intent(context, cls).putExtra("title", title).putExtra("url", url)
                .putExtra("type", type).putExtra("id", id).putExtra("shareFlag", shareFlag));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        ((TextView) findViewById(R.id.base_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.mWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links would open outside the app. Setting one keeps navigation
        // inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
