/*
 * Hosts a WebView that loads the H5 channel page for the "channelCode" argument, and passes
 * WebBaseActivity.setUpWebView a usage code chosen from that channel. When the page asks for a
 * full-screen custom view, such as a playing video, that view goes into the container given to the
 * one-argument constructor and the container is shown. Leaving full screen empties the container
 * and hides it again. getMWebView hands the WebView to the host and returns null until
 * onCreateView has run.
 */
package com.example.bjchaoyang.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.example.bjchaoyang.JavaScriptInterface;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.constant.SpecialChannelEnum;
import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.ui.activity.WebBaseActivity;

/**
 * H5 page of the channel in argument "channelCode" (CYYX, SP or ZT); a full-screen video goes
 * into the container given by the caller.
 */
public class CyyxFragment extends Fragment {
    private FrameLayout flVideoContainer;
    private WebView mWebView;

    public CyyxFragment() {
    }

    /**
     * The container belongs to the host; this fragment only adds views to it, clears it and
     * switches its visibility.
     */
    public CyyxFragment(FrameLayout flVideoContainer) {
        this.flVideoContainer = flVideoContainer;
    }

    public WebView getMWebView() {
        return mWebView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        mWebView = (WebView) view.findViewById(R.id.web_view);
        String channelCode = getArguments().getString("channelCode");
        // SP, CYYX and ZT each map to their own usage code; any other channel keeps NO_USAGE.
        int usage = WebBaseActivity.NO_USAGE;
        if (SpecialChannelEnum.SP.getCode().equals(channelCode)) {
            usage = JavaScriptInterface.VIDEO_NEWS_DETAIL;
        } else if (SpecialChannelEnum.CYYX.getCode().equals(channelCode)) {
            usage = JavaScriptInterface.VIEW_NEWS_DETAIL;
        } else if (SpecialChannelEnum.ZT.getCode().equals(channelCode)) {
            usage = JavaScriptInterface.ZT_DETAIL;
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                flVideoContainer.addView(view);
                flVideoContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                flVideoContainer.removeAllViews();
                flVideoContainer.setVisibility(View.GONE);
            }
        });
        // The URL carries channelCode, deviceType and deviceId as query parameters, and the
        // channel code is appended as given, without encoding.
        WebBaseActivity.setUpWebView(getActivity(), mWebView, Urls.H5_BASE_HOST + Urls.H5_CHANNEL
                + "?channelCode=" + channelCode + "&deviceType=" + UrlParams.getDeviceType()
                + "&deviceId=" + UrlParams.getDeviceId(), usage);
        return view;
    }
}
