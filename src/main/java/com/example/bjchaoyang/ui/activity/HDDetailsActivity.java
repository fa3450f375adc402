/*
 * Shows the activity page from the "hd_web" extra titled with the "hd_name" extra, with the bridge
 * usage POSTER_SHARE.
 */
package com.example.bjchaoyang.ui.activity;

import android.os.Bundle;

import com.example.bjchaoyang.JavaScriptInterface;

public class HDDetailsActivity extends WebBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(getIntent().getStringExtra("hd_name"), getIntent().getStringExtra("hd_web"), JavaScriptInterface.POSTER_SHARE);
    }
}
