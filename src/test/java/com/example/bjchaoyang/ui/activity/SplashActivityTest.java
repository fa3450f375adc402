/*
 * Checks app start: the splash screen stores the main colour the test server supplies, finishes,
 * and starts the main screen flagged as an app launch. The main screen is then built from that
 * same intent, so it gets the same extras as in the app, and its four bottom tabs are checked for
 * titles and icons.
 */
package com.example.bjchaoyang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bjchaoyang.AppTest;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends AppTest {

    @Test
    public void splashStoresColourAndOpensMainWithFourTabs() {
        server.setAppMainColor("R");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(splash::isFinishing);
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity.
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("launchAppFlag", false));
        assertTrue(splash.isFinishing());
        assertEquals("R", SpUtils.getInsentce().getAppMainColor());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"首页", "活动", "服务", "直播"};
        // Icons are compared by the resource id each drawable was created from, read through its
        // Robolectric shadow. The _red set is expected while "R" is the stored colour.
        int[] icons = {R.drawable.hometu_red, R.drawable.huodongtu_red, R.drawable.fuwutu_red, R.drawable.zhibotu_red};
        for (int i = 0; i < 4; i++) {
            TextView name = tabs.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_name);
            ImageView icon = tabs.getTabAt(i).getCustomView().findViewById(R.id.iv_icon);
            assertEquals(titles[i], name.getText().toString());
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
