/*
 * Shows the "serverweburl" page full screen, with the title bar hidden and the NEW_TIMES_CENTER
 * bridge usage. QR text returned from the scan screen is passed on to the page's getQrcodeFromApp
 * function.
 */
package com.example.bjchaoyang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.bjchaoyang.JavaScriptInterface;
import com.example.bjchaoyang.R;

public class NoTitleWebViewActivity extends WebBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.rl_title_bar).setVisibility(View.GONE);
        load(null, getIntent().getStringExtra("serverweburl"), JavaScriptInterface.NEW_TIMES_CENTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11002: CaptureActivity (started by the JS bridge's scanQrcode) hands back the QR text.
        if (requestCode == 11002 && data != null && data.getStringExtra("result") != null) {
            // Calls the page's JS function with the scanned text as its only string argument, e.g.
            // getQrcodeFromApp('abc').
            webView.loadUrl("javascript:getQrcodeFromApp('" + data.getStringExtra("result") + "')");
        }
    }
}
