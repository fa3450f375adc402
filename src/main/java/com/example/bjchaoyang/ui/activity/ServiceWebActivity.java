/*
 * Opens the "serverweburl" extra titled with the "servername" extra, registering the bridge with
 * the SERVICE_SEARCH usage.
 */
package com.example.bjchaoyang.ui.activity;

import android.os.Bundle;

import com.example.bjchaoyang.JavaScriptInterface;

public class ServiceWebActivity extends WebBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(getIntent().getStringExtra("servername"), getIntent().getStringExtra("serverweburl"), JavaScriptInterface.SERVICE_SEARCH);
    }
}
