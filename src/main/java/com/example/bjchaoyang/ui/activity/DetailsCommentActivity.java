/*
 * Builds the comment page address from the "commentId" extra, e.g.
 * commentDetail.html?commentId=12&deviceType=android under H5_BASE_HOST, and loads it untitled
 * with no bridge usage.
 */
package com.example.bjchaoyang.ui.activity;

import android.os.Bundle;

import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;

public class DetailsCommentActivity extends WebBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(null, Urls.H5_BASE_HOST + Urls.H5_COMMENT_DETAIL + "?commentId=" + getIntent().getStringExtra("commentId")
                + "&deviceType=" + UrlParams.getDeviceType(), NO_USAGE);
    }
}
