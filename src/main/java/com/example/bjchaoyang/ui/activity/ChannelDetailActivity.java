/*
 * Opens the "url" extra under the "title" extra in the shared web screen, with the JS bridge usage
 * OPEN_VOICE_PLAYER.
 */
package com.example.bjchaoyang.ui.activity;

import android.os.Bundle;

import com.example.bjchaoyang.JavaScriptInterface;

public class ChannelDetailActivity extends WebBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(getIntent().getStringExtra("title"), getIntent().getStringExtra("url"), JavaScriptInterface.OPEN_VOICE_PLAYER);
    }
}
