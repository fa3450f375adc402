/*
 * Shows the H5 live list in a WebView, set up through WebBaseActivity.setUpWebView with the device
 * type and id in the query string.
 */
package com.example.bjchaoyang.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.bjchaoyang.R;
import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.ui.activity.WebBaseActivity;

/**
 * Tab 直播: the H5 live list.
 */
public class playFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        // Unlike the service and channel pages, this page passes no special usage, so setUpWebView
        // receives NO_USAGE.
        WebBaseActivity.setUpWebView(getActivity(), (WebView) view.findViewById(R.id.web_view),
                Urls.H5_BASE_HOST + Urls.H5_LIVE_LIST + "?deviceType=" + UrlParams.getDeviceType()
                        + "&deviceId=" + UrlParams.getDeviceId(), WebBaseActivity.NO_USAGE);
        return view;
    }
}
