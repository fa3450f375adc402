/*
 * Checks that each WebView-based screen and fragment loads the expected page with JavaScript
 * enabled and registers the bridge named "android" with the right usage code. Activities are built
 * from a table of extras, expected title and URL. Fragments are added one at a time to a plain
 * FragmentActivity. Where no URL is passed in, the expected one is built from an id extra on the
 * local H5 host. The last part checks that a channel fragment moves a full-screen video view into
 * the container it was given and back out.
 */
package com.example.bjchaoyang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.bjchaoyang.AppTest;
import com.example.bjchaoyang.JavaScriptInterface;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.ui.activity.my.MessageDetailsActivity;
import com.example.bjchaoyang.ui.fragment.CyyxFragment;
import com.example.bjchaoyang.ui.fragment.ServiceNewFragment;
import com.example.bjchaoyang.ui.fragment.playFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class WebScreensTest extends AppTest {
    /**
     * H5 is the page host the screens are expected to build URLs on. U is a sample address the
     * screens should pass through unchanged.
     */
    private static final String H5 = "http://localhost:8089/h5", U = "http://p/x?a=1";

    private static void assertLoads(WebView web, String url, int usage) {
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // The usage code sits in the bridge's private mUsage field, so it is read by reflection.
        assertEquals(usage, (int) ReflectionHelpers.getField(bridge, "mUsage"));
    }

    @Test
    public void eachWebScreenLoadsItsUrlWithTitleAndBridge() {
        // screen, extras (key, value...), title (null: no title bar), url, usage
        Object[][] screens = {
                {DetailsActivity.class, new String[] {"details", U}, "", U, JavaScriptInterface.COMMENT_DETAIL},
                {HDDetailsActivity.class, new String[] {"hd_name", "活动报名", "hd_web", U}, "活动报名", U, JavaScriptInterface.POSTER_SHARE},
                {LiveDetailWebActivity.class, new String[] {"id", "l1"}, "", H5 + "/liveDetail.html?targetId=l1&deviceType=android", 0},
                {ServiceWebActivity.class, new String[] {"servername", "社保", "serverweburl", U}, "社保", U, JavaScriptInterface.SERVICE_SEARCH},
                {WebViewActivity.class, new String[] {"servername", "同框朝阳", "serverweburl", U}, "同框朝阳", U, 0},
                {NoTitleWebViewActivity.class, new String[] {"servername", "x", "serverweburl", U}, null, U, JavaScriptInterface.NEW_TIMES_CENTER},
                {CyrmWebActivity.class, new String[] {"title", "朝阳融媒", "pageUrl", U}, "朝阳融媒", U, JavaScriptInterface.REPORTER_DETAIL},
                {ChannelDetailActivity.class, new String[] {"title", "专题详情", "url", U}, "专题详情", U, JavaScriptInterface.OPEN_VOICE_PLAYER},
                {DetailsCommentActivity.class, new String[] {"commentId", "c7"}, "", H5 + "/commentDetail.html?commentId=c7&deviceType=android", 0},
                {MessageDetailsActivity.class, new String[] {"mag_id", "m3"}, "", H5 + "/messageDetail.html?id=m3&deviceType=android", 0},
        };
        for (Object[] s : screens) {
            Intent intent = new Intent();
            String[] extras = (String[]) s[1];
            // Extras come as key, value pairs, so the loop steps by two and each array must have
            // an even length.
            for (int i = 0; i < extras.length; i += 2) {
                intent.putExtra(extras[i], extras[i + 1]);
            }
            // Each row's class is cast to Class<Activity> so every screen can be built the same
            // way, which needs the unchecked warning suppressed.
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<Activity>) s[0], intent).setup().get();
            View titleBar = a.findViewById(R.id.rl_title_bar);
            // An empty title still expects a visible bar; only null expects GONE. The class goes
            // into the message so a failure names its row.
            assertEquals(s[0] + " title bar", s[2] == null ? View.GONE : View.VISIBLE, titleBar.getVisibility());
            if (s[2] != null) {
                assertEquals(s[2], ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
            }
            assertLoads(a.findViewById(R.id.web_view), (String) s[3], (int) s[4]);
        }
    }

    @Test
    public void tabAndChannelFragmentsLoadTheirH5Pages() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The suffix starts with "&" for pages that already carry a query parameter. substring(1)
        // drops it where it comes first, giving service.html?deviceType=android&deviceId=...
        String device = "&deviceType=android&deviceId=" + UrlParams.getDeviceId();
        FrameLayout videoBox = new FrameLayout(host);
        Object[][] pages = {
                {new ServiceNewFragment(), null, H5 + "/service.html?" + device.substring(1), JavaScriptInterface.SERVICE_DETAIL},
                {new playFragment(), null, H5 + "/liveList.html?" + device.substring(1), 0},
                {new CyyxFragment(videoBox), "sp", H5 + "/channel.html?channelCode=sp" + device, JavaScriptInterface.VIDEO_NEWS_DETAIL},
                {new CyyxFragment(videoBox), "cyyx", H5 + "/channel.html?channelCode=cyyx" + device, JavaScriptInterface.VIEW_NEWS_DETAIL},
                {new CyyxFragment(videoBox), "zt", H5 + "/channel.html?channelCode=zt" + device, JavaScriptInterface.ZT_DETAIL},
        };
        for (Object[] p : pages) {
            Fragment f = (Fragment) p[0];
            // Only channel fragments get a channelCode argument, and it picks the channel in the
            // expected URL.
            if (p[1] != null) {
                Bundle args = new Bundle();
                args.putString("channelCode", (String) p[1]);
                f.setArguments(args);
            }
            // commitNow creates the view at once, so it can be checked right away. The fragment's
            // root view is expected to be the WebView itself.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            assertLoads((WebView) f.getView(), (String) p[2], (int) p[3]);
        }
        // All three channel fragments share videoBox, and the zt one is used to check custom view
        // handling through its chrome client.
        WebView web = ((CyyxFragment) pages[4][0]).getMWebView();
        View video = new View(host);
        // Showing a custom view should make it the box's first child and make the box visible.
        // Hiding should remove it and set the box to GONE.
        shadowOf(web).getWebChromeClient().onShowCustomView(video, null);
        assertSame(video, videoBox.getChildAt(0));
        assertEquals(View.VISIBLE, videoBox.getVisibility());
        shadowOf(web).getWebChromeClient().onHideCustomView();
        assertEquals(0, videoBox.getChildCount());
        assertEquals(View.GONE, videoBox.getVisibility());
    }
}
