/*
 * Plain web page from the "serverweburl" extra titled with "servername", with no bridge usage.
 */
package com.example.bjchaoyang.ui.activity;

import android.os.Bundle;

public class WebViewActivity extends WebBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(getIntent().getStringExtra("servername"), getIntent().getStringExtra("serverweburl"), NO_USAGE);
    }
}
