/*
 * Builds the message detail address from the "mag_id" extra, e.g.
 * messageDetail.html?id=5&deviceType=android under H5_BASE_HOST, and shows it with no title and no
 * bridge usage.
 */
package com.example.bjchaoyang.ui.activity.my;

import android.os.Bundle;

import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.ui.activity.WebBaseActivity;

public class MessageDetailsActivity extends WebBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(null, Urls.H5_BASE_HOST + Urls.H5_MESSAGE_DETAIL + "?id=" + getIntent().getStringExtra("mag_id")
                + "&deviceType=" + UrlParams.getDeviceType(), NO_USAGE);
    }
}
