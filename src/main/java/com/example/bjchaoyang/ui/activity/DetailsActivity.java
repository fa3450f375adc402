/*
 * Loads the "details" extra as the page address, with an empty title and the COMMENT_DETAIL bridge
 * usage.
 */
package com.example.bjchaoyang.ui.activity;

import android.os.Bundle;

import com.example.bjchaoyang.JavaScriptInterface;

public class DetailsActivity extends WebBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(null, getIntent().getStringExtra("details"), JavaScriptInterface.COMMENT_DETAIL);
    }
}
