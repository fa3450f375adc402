/*
 * Tests MainActivity against a server the tests steer through the server field. Covered are the
 * launch poster and where its image leads, the four bottom tabs and their pages, and the version
 * check with update download and install. Also covered are notification intents, tourist login and
 * push binding, leaving before answers arrive, and NoScrollHorizontalViewPager's touch handling.
 * Each test launches through launch(), reads started activities, services and popups from
 * Robolectric shadows, and uses waitFor while network answers arrive.
 */
package com.example.bjchaoyang.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.bjchaoyang.AppTest;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.adapter.NoScrollHorizontalViewPager;
import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.service.VersionUpdateService;
import com.example.bjchaoyang.ui.activity.my.MessageDetailsActivity;
import com.example.bjchaoyang.ui.fragment.ServiceNewFragment;
import com.example.bjchaoyang.ui.fragment.playFragment;
import com.example.bjchaoyang.widget.MyYAnimation;
import com.squareup.okhttp.Dispatcher;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTest {

    private static final String H5 = "http://localhost:8089/h5";

    private static ActivityController<MainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /**
     * Latest popup the application has shown, or null; also used to tell a new poster from an
     * earlier one by identity.
     */
    private static PopupWindow poster() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void posterShowsOverMainOpensItsTargetAndCloses() {
        // The poster is requested on a launch carrying launchAppFlag true.
        MainActivity main = launch(mainIntent().putExtra("launchAppFlag", true)).get();
        waitFor(() -> poster() != null && poster().isShowing());
        PopupWindow poster = poster();
        ImageView image = poster.getContentView().findViewById(R.id.poster_img);
        waitFor(() -> image.getDrawable() != null);
        // While the poster shows, the window is dimmed to alpha 0.5, and cancelling must restore
        // 1.
        assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0);
        image.performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(H5 + "/zixunDetail.html?targetId=n02&deviceType=android", article.getStringExtra("details"));
        poster.getContentView().findViewById(R.id.poster_cancel).performClick();
        assertFalse(poster.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void posterOpensActivityPageForItsTypeOrLive() {
        // Each row gives the poster type and activity type set on the server, the expected page
        // path and the title. Type 3 opens the live screen by id instead, so its path and title
        // are null. For example, {2,3} must open HDDetailsActivity with
        // /noticeDetail.html?targetId=n02&deviceType=android.
        String[][] cases = {{"2", "2", "/enrollDetail.html", "活动报名"}, {"2", "3", "/noticeDetail.html", "活动通知"},
                {"2", "4", "/toupiao.html", "活动投票"}, {"3", "0", null, null}};
        for (String[] c : cases) {
            server.setPosterTarget(Integer.parseInt(c[0]), Integer.parseInt(c[1]));
            // Every pass launches a new MainActivity, so the previous popup is kept to make the
            // wait pass only for the one this launch shows.
            PopupWindow before = poster();
            MainActivity main = launch(mainIntent().putExtra("launchAppFlag", true)).get();
            waitFor(() -> poster() != before && poster().isShowing());
            poster().getContentView().findViewById(R.id.poster_img).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (c[2] == null) {
                assertEquals(LiveDetailWebActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("n02", next.getStringExtra("id"));
            } else {
                assertEquals(HDDetailsActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(H5 + c[2] + "?targetId=n02&deviceType=android", next.getStringExtra("hd_web"));
                assertEquals(c[3], next.getStringExtra("hd_name"));
            }
        }
    }

    @Test
    public void tabsShowActivityListServicePortalAndLiveList() {
        MainActivity main = launch(mainIntent()).get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Expected icon resources of tabs 0 to 3, matched by the resource each drawable was
        // created from.
        int[] icons = {R.drawable.hometu, R.drawable.huodongtu, R.drawable.fuwutu, R.drawable.zhibotu};
        for (int i = 0; i < 4; i++) {
            ImageView icon = tabs.getTabAt(i).getCustomView().findViewById(R.id.iv_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Selecting tab 1 must make its name bold, leave tab 0 normal and start a MyYAnimation on
        // tab 1's icon.
        tabs.getTabAt(1).select();
        assertEquals(Typeface.NORMAL, tabName(tabs, 0).getTypeface().getStyle());
        assertEquals(Typeface.BOLD, tabName(tabs, 1).getTypeface().getStyle());
        assertTrue(tabs.getTabAt(1).getCustomView().findViewById(R.id.iv_icon).getAnimation() instanceof MyYAnimation);

        RecyclerView list = main.findViewById(R.id.activity_menu_recy);
        // The activity list fills from the network, so the wait is for a first row; clicking it
        // must open item a1.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(HDDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(H5 + "/enrollDetail.html?targetId=a1&deviceType=android", page.getStringExtra("hd_web"));
        assertEquals("活动报名", page.getStringExtra("hd_name"));

        // Both web tabs must load their page with deviceType and deviceId appended.
        String query = "?deviceType=android&deviceId=" + UrlParams.getDeviceId();
        tabs.getTabAt(2).select();
        assertEquals(H5 + "/service.html" + query, loadedUrl(main, ServiceNewFragment.class));
        tabs.getTabAt(3).select();
        assertEquals(H5 + "/liveList.html" + query, loadedUrl(main, playFragment.class));
    }

    private static TextView tabName(TabLayout tabs, int i) {
        return tabs.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_name);
    }

    /**
     * Last URL loaded into the web_view of the first attached fragment of the given class, or null
     * if none is attached.
     */
    private static String loadedUrl(MainActivity main, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return shadowOf((WebView) f.getView().findViewById(R.id.web_view)).getLastLoadedUrl();
            }
        }
        return null;
    }

    @Test
    public void newerVersionDownloadsIntoTheFolderAndInstalls() throws Exception {
        // A server version of 2.0.1 must bring up the update dialog, with the download URL and
        // target folder already stored in the data preferences.
        server.setVersionName("2.0.1");
        MainActivity main = launch(mainIntent()).get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        SharedPreferences data = main.getSharedPreferences("data", Context.MODE_PRIVATE);
        assertEquals("http://localhost:8089/download/bjchaoyang.apk", data.getString("url", null));
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download";
        assertEquals(path, data.getString("path", null));

        // Drops services started during launch, so the next one read is the one the positive
        // button starts.
        shadowOf(main).clearStartedServices();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(VersionUpdateService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records started services, so the service is run by hand with startId 1.
        // Started activities share one queue, so earlier starts are cleared and the next start is
        // the install.
        shadowOf(main).clearNextStartedActivities();
        Robolectric.buildService(VersionUpdateService.class, start).create().startCommand(0, 1);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(path, "bjchaoyang.apk").isFile());
        // The apk is offered through a content Uri, and its bytes must read back as the file the
        // server gave for 2.0.1.
        assertEquals("content", install.getData().getScheme());
        try (InputStream in = main.getContentResolver().openInputStream(install.getData())) {
            assertEquals("bjchaoyang 2.0.1", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void cancelClosesTheUpdateAndAnEqualVersionShowsNone() {
        // 1.1 must count as newer and show a dialog, while 1.0.0 is the equal version that must
        // show none.
        server.setVersionName("1.1");
        MainActivity main = launch(mainIntent()).get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(main).clearStartedServices();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedService());

        // Clears the remembered dialog so the earlier one cannot satisfy the final null check.
        ShadowAlertDialog.reset();
        server.setVersionName("1.0.0");
        launch(mainIntent());
        // Absence of a dialog has no event to wait for, so the wait lasts until OkHttp has no
        // running or queued call and the main looper is idle; any dialog would exist by then.
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().getDispatcher();
        waitFor(() -> calls.getRunningCallCount() + calls.getQueuedCallCount() == 0 && shadowOf(getMainLooper()).isIdle());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void notificationOpensItsTargetScreen() {
        Intent push = mainIntent().putExtra("openNotification", true).putExtra("targetId", "t9");
        // type 3 together with activityType 3 must open the notice page in HDDetailsActivity.
        ActivityController<MainActivity> controller = launch(new Intent(push).putExtra("type", 3).putExtra("activityType", "3"));
        MainActivity main = controller.get();
        shadowOf(main).getNextStartedActivity(); // the permission request
        Intent activity = shadowOf(main).getNextStartedActivity();
        assertEquals(HDDetailsActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals(H5 + "/noticeDetail.html?targetId=t9&deviceType=android", activity.getStringExtra("hd_web"));
        assertEquals("活动通知", activity.getStringExtra("hd_name"));

        // Types 1 and 5 both open DetailsActivity, with the article and the video page; 2 opens
        // message details and 4 the live screen, both by id.
        Object[][] cases = {{1, DetailsActivity.class, "details", H5 + "/zixunDetail.html?targetId=t9&deviceType=android"},
                {2, MessageDetailsActivity.class, "mag_id", "t9"}, {4, LiveDetailWebActivity.class, "id", "t9"},
                {5, DetailsActivity.class, "details", H5 + "/videoDetail.html?targetId=t9&deviceType=android"}};
        for (Object[] c : cases) {
            // newIntent delivers each push to the already running activity rather than relaunching
            // it.
            controller.newIntent(new Intent(push).putExtra("type", (int) c[0]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            assertEquals(c[3], next.getStringExtra((String) c[2]));
        }
        // A push without targetId must start nothing.
        controller.newIntent(new Intent(push).putExtra("type", 1).putExtra("targetId", (String) null));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void touristLoginAndPushBindReachTheServerWithTheDeviceId() {
        MainActivity main = launch(mainIntent()).get();
        String device = UrlParams.getDeviceId();
        // Both the tourist login and the push binding happen in the background after launch; the
        // device id must appear in each, bound to the registration id JPush reports.
        waitFor(() -> server.touristDevices().contains(device) && server.boundRegistIds().containsKey(device));
        assertEquals(JPushInterface.getRegistrationID(main), server.boundRegistIds().get(device));

        // Back is consumed: the task moves to the back instead of the activity finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void leavingBeforeThePosterAndPhotoEntryAnswerCrashesNothing() {
        // hold keeps the answers for Urls.CAROUSEL and Urls.PHOTOEXGIBIT until release, so they
        // arrive after destroy. Idling 1000 ms lets them be handled, and no poster may appear for
        // the destroyed activity.
        server.hold(Urls.CAROUSEL, Urls.PHOTOEXGIBIT);
        ActivityController<MainActivity> controller = launch(mainIntent().putExtra("launchAppFlag", true));
        waitFor(() -> controller.get().findViewById(R.id.iv_take_photo) != null);
        controller.pause().stop().destroy();
        server.release();
        idleFor(1000);
        assertNull(poster());
    }

    /**
     * The first pair is DOWN, the last pair UP and any pairs between are MOVE; times are t, t+10,
     * t+20 and so on because k steps by 2. Five points give DOWN, MOVE, MOVE, MOVE, UP, and a
     * single pair sends only DOWN. The looper is idled afterwards so posted clicks and scrolls
     * run.
     */
    private static void gesture(View v, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < xy.length; k += 2) {
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 5, action, xy[k], xy[k + 1], 0));
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pagerIgnoresSwipesUnlessSlidingAndLetsTapsThrough() {
        // A two-page pager whose page 0 holds a 100x100 button at the top left. The swipe runs 10
        // px above the bottom edge, away from the button, from 90% to 10% of the width.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NoScrollHorizontalViewPager pager = new NoScrollHorizontalViewPager(host);
        FrameLayout first = new FrameLayout(host);
        Button button = new Button(host);
        first.addView(button, new FrameLayout.LayoutParams(100, 100));
        View[] pages = {first, new View(host)};
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }
        });
        host.setContentView(pager);
        shadowOf(getMainLooper()).idle();
        // One-element array so the click lambda can count.
        int[] taps = {0};
        button.setOnClickListener(v -> taps[0]++);
        float w = pager.getWidth();
        float y = pager.getHeight() - 10;

        gesture(pager, w * 0.9f, y, w * 0.7f, y, w * 0.4f, y, w * 0.1f, y, w * 0.1f, y);
        // With sliding off, the swipe must leave the pager on page 0.
        assertEquals(0, pager.getCurrentItem());
        pager.setSlide(true);
        // Once sliding is on, a tap at (50,50) inside the button must still click it, and the same
        // swipe then moves to page 1.
        gesture(pager, 50, 50, 50, 50);
        assertEquals(1, taps[0]);
        gesture(pager, w * 0.9f, y, w * 0.7f, y, w * 0.4f, y, w * 0.1f, y, w * 0.1f, y);
        assertEquals(1, pager.getCurrentItem());
    }
}
