/*
 * Shows the page from the "pageUrl" extra under the "title" extra, with the JS bridge usage
 * REPORTER_DETAIL.
 */
package com.example.bjchaoyang.ui.activity;

import android.os.Bundle;

import com.example.bjchaoyang.JavaScriptInterface;

public class CyrmWebActivity extends WebBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(getIntent().getStringExtra("title"), getIntent().getStringExtra("pageUrl"), JavaScriptInterface.REPORTER_DETAIL);
    }
}
