package com.example.bjchaoyang.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.bjchaoyang.JavaScriptInterface;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.base.BaseActivity;

/**
 * Shared by the web screens: a title bar with a back arrow and a WebView (activity_web).
 * A subclass calls load(..) from its onCreate with what its extras give.
 */
public abstract class WebBaseActivity extends BaseActivity {
    /** Usage for screens whose page needs no JS bridge action. */
    public static final int NO_USAGE = 0;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
    }

    protected void load(String title, String url, int usage) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        setUpWebView(this, webView, url, usage);
    }

    /** JavaScript on, pages open inside the view, the bridge registered as "android", then the url loaded. */
    public static void setUpWebView(Activity activity, WebView webView, String url, int usage) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JavaScriptInterface(activity, usage, webView), "android");
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
