/*
 * Robolectric tests for the first home channel page, the AllChannelFragment that HomeNewFragment
 * keeps at index 0, driven through a full MainActivity and the inherited stub `server`. launch()
 * waits until the module list, the ten-row guess-you-like list and the banner pager all exist,
 * then empties the record of started activities. After that, each opened() call reads only screens
 * started by the test's own taps, clicks or drags. touch() and drag() build MotionEvents by hand
 * and idle the main looper after each event, so click and refresh callbacks have run before the
 * next assertion.
 */
package com.example.bjchaoyang.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.example.bjchaoyang.AppTest;
import com.example.bjchaoyang.GsonBean.HomeMultipleItemListResult;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.adapter.MultiItemListAdapter;
import com.example.bjchaoyang.ui.activity.ChannelDetailActivity;
import com.example.bjchaoyang.ui.activity.CyrmWebActivity;
import com.example.bjchaoyang.ui.activity.DetailsActivity;
import com.example.bjchaoyang.ui.activity.HDDetailsActivity;
import com.example.bjchaoyang.ui.activity.LiveDetailWebActivity;
import com.example.bjchaoyang.ui.activity.LoginaActivity;
import com.example.bjchaoyang.ui.activity.MainActivity;
import com.example.bjchaoyang.ui.activity.NoTitleWebViewActivity;
import com.example.bjchaoyang.ui.activity.ServiceWebActivity;
import com.example.bjchaoyang.ui.activity.WebViewActivity;
import com.example.bjchaoyang.util.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.stx.xhb.xbanner.XBanner;

import gallery.demo.com.gallery.view.GalleryView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AllChannelFragmentTest extends AppTest {

    /**
     * Base of every expected H5 URL and extra in these tests.
     */
    private static final String H5 = "http://localhost:8089/h5";
    private MainActivity main;

    private void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The guess-you-like list is only complete once it holds its first page of ten rows, and
        // `pager()` stays null until XBanner has built its inner ViewPager.
        waitFor(() -> list(R.id.moduleRecyclerView) != null && list(R.id.moduleRecyclerView).getAdapter() != null
                && list(R.id.recyclerView_xihuan).getChildCount() == 10 && pager() != null);
        // Startup may start activities of its own; dropping them keeps opened() from reading one
        // of those instead of the tap under test.
        shadowOf(main).clearNextStartedActivities();
    }

    /**
     * Returns null when no HomeNewFragment is attached, so callers would fail with a
     * NullPointerException rather than an assertion.
     */
    private AllChannelFragment fragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeNewFragment) {
                return (AllChannelFragment) ((HomeNewFragment) f).listFragment.get(0);
            }
        }
        return null;
    }

    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    /**
     * Works only for rows that are currently laid out; `findViewHolderForAdapterPosition` gives
     * null for others, and this helper does not scroll.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Treats XBanner's first child as its ViewPager; returns null while the banner is still empty.
     */
    private ViewPager pager() {
        XBanner banner = main.findViewById(R.id.xbanner);
        return banner != null && banner.getChildAt(0) instanceof ViewPager ? (ViewPager) banner.getChildAt(0) : null;
    }

    /** Asserts the screen started last and its extras (key, value, ...). */
    private void opened(Class<?> screen, String... extras) {
        // Takes the oldest start not yet consumed, so consecutive opened() calls check starts in
        // the order they happened; with none left, `next` is null and the test fails.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Extras come in key/value pairs: opened(X, "id", "l1") checks that `getStringExtra("id")`
        // equals "l1". An odd count would index past the array end.
        for (int k = 0; k < extras.length; k += 2) {
            assertEquals(extras[k + 1], next.getStringExtra(extras[k]));
        }
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    /**
     * The event lands at the view's centre shifted by `dy` pixels vertically, with down time equal
     * to event time.
     */
    private static void touch(View v, int action, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Negative `dy` pulls upward, which the refresh layout treats as load more at the bottom;
     * positive pulls down to refresh. For -300 the moves go to centre-150, then centre-300.
     */
    private static void drag(View v, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, 0);
        touch(v, MotionEvent.ACTION_MOVE, dy / 2);
        touch(v, MotionEvent.ACTION_MOVE, dy);
        touch(v, MotionEvent.ACTION_UP, dy);
    }

    /**
     * The page is set without animation and the looper idled so the banner shows that page; the
     * down and up at one point make a tap with no movement.
     */
    private void tapBanner(int page) {
        pager().setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        touch(main.findViewById(R.id.xbanner), MotionEvent.ACTION_DOWN, 0);
        touch(main.findViewById(R.id.xbanner), MotionEvent.ACTION_UP, 0);
    }

    @Test
    public void bannerTapsOpenTheirTargets() {
        launch();
        // The stub serves six banner items, and indices 0 to 5 below each open a different kind of
        // target.
        assertEquals(6, pager().getAdapter().getCount());
        tapBanner(0);
        opened(DetailsActivity.class, "details", H5 + "/zixunDetail.html?targetId=n01&deviceType=android", "message_id", "n01");
        tapBanner(1);
        opened(HDDetailsActivity.class, "hd_web", H5 + "/enrollDetail.html?targetId=a1&deviceType=android", "hd_name", "活动报名", "hd_id", "a1");
        tapBanner(2);
        opened(HDDetailsActivity.class, "hd_web", H5 + "/noticeDetail.html?targetId=a3&deviceType=android", "hd_name", "活动通知");
        tapBanner(3);
        opened(HDDetailsActivity.class, "hd_web", H5 + "/toupiao.html?targetId=a4&deviceType=android", "hd_name", "活动投票");
        tapBanner(4);
        opened(LiveDetailWebActivity.class, "id", "l1");
        tapBanner(5);
        opened(ServiceWebActivity.class, "serverweburl", H5 + "/service/s1.html", "servername", "社保查询");
    }

    @Test
    public void moduleRowsShowEveryTypeAndOpenTheirScreens() {
        launch();
        RecyclerView module = list(R.id.moduleRecyclerView);
        // Expected view type at each adapter position: seventeen rows, three of them 2001 and
        // three 3001.
        int[] types = {5001, 1002, 1001, 1003, 1004, 2001, 2001, 2001, 3001, 3001, 3001, 4001, 4001, 5002, 5003, 5004, 5005};
        // An equal child count means all seventeen rows are laid out at once, which `row()` needs
        // because it does not scroll.
        assertEquals(types.length, module.getChildCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], module.getAdapter().getItemViewType(i));
        }
        // Position 7 is the third 2001 row; its activity shows the ended label and the ended
        // overlay.
        assertEquals("已结束", ((TextView) row(module, 7).findViewById(R.id.mText_play)).getText().toString());
        assertEquals(View.VISIBLE, row(module, 7).findViewById(R.id.rl_activity_end).getVisibility());
        // Position 10 is the third 3001 row, with an ended live status.
        assertEquals("直播结束", ((TextView) row(module, 10).findViewById(R.id.tv_live_status)).getText().toString());

        row(module, 1).performClick();
        opened(DetailsActivity.class, "details", H5 + "/zixunDetail.html?targetId=n01&deviceType=android");
        row(module, 4).performClick();
        opened(DetailsActivity.class, "details", H5 + "/tujswiper.html?targetId=n02&deviceType=android&newsType=2&currentIndex=0");
        row(module, 6).performClick();
        opened(HDDetailsActivity.class, "hd_web", H5 + "/toupiao.html?targetId=a4&deviceType=android", "hd_id", "a4");
        row(module, 8).performClick();
        opened(LiveDetailWebActivity.class, "id", "l1", "message_id", "l1");
        row(module, 11).performClick();
        opened(DetailsActivity.class, "details", H5 + "/videoDetail.html?targetId=v1&deviceType=android", "channelCode", "sp");
        // Clicking row 0 as a whole starts nothing; only its image opens a special, which the loop
        // below checks.
        row(module, 0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        RecyclerView horizontal = row(module, 14).findViewById(R.id.horizontal_specials_recycle_view);
        View[] specials = {row(module, 0).findViewById(R.id.high_special_img), row(module, 13).findViewById(R.id.low_special_img),
                horizontal.getChildAt(0), horizontal.getChildAt(1), row(module, 15), row(module, 16).findViewById(R.id.large_special_img)};
        // A null code means that click must start nothing; otherwise it opens
        // ChannelDetailActivity for that code.
        String[] codes = {"zt01", "zt02", "zt03", null, "zt06", null};
        for (int i = 0; i < specials.length; i++) {
            specials[i].performClick();
            if (codes[i] == null) {
                assertNull(shadowOf(main).getNextStartedActivity());
            } else {
                // Logged out, the channel URL carries the stored device id and the literal
                // `accessToken=null`.
                opened(ChannelDetailActivity.class, "title", "专题详情", "url", H5 + "/channelDetail.html?from=app&deviceId="
                        + SpUtils.getInsentce().getDeviceId() + "&accessToken=null&channelCode=" + codes[i]);
            }
        }

        // Tapping the third image of the picture row opens the in-page gallery on index 2 of its
        // five photos.
        row(module, 4).findViewById(R.id.more_img_three).performClick();
        GalleryView gallery = main.findViewById(R.id.photo_gallery_view);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        assertEquals(5, ((ViewPager) gallery.getChildAt(0)).getAdapter().getCount());
        assertEquals(2, ((ViewPager) gallery.getChildAt(0)).getCurrentItem());
    }

    @Test
    public void guessYouLikeLoadsMoreRefreshesAndOpensNews() {
        launch();
        ViewGroup refresh = fragment().getView().findViewById(R.id.refreshLayout);
        RecyclerView like = list(R.id.recyclerView_xihuan);
        ViewPager banner = pager();
        RecyclerView.Adapter<?> module = list(R.id.moduleRecyclerView).getAdapter();
        List<String> inserted = insertions(like.getAdapter());
        // Scrolls the refresh layout's content child by far more than any content height, so the
        // upward drag that follows reaches the bottom and loads more.
        refresh.getChildAt(0).scrollTo(0, 100000);
        drag(refresh, -300);
        waitFor(() -> like.getChildCount() == 20);
        // Exactly one insertion was notified for the second page, rather than a full rebuild of
        // the list.
        assertEquals(List.of("10+10"), inserted);
        assertEquals("朝阳区医保服务再升级", ((TextView) row(like, 10).findViewById(R.id.message_title_one)).getText().toString());

        refresh.getChildAt(0).scrollTo(0, 0);
        drag(refresh, 300);
        // After a refresh, the banner pager and the module adapter are new instances, not the same
        // ones updated, and the like list is back to ten rows.
        waitFor(() -> like.getChildCount() == 10 && pager() != banner && list(R.id.moduleRecyclerView).getAdapter() != module);
        // The banner holds a single child, so the new pager replaced the old one instead of being
        // added next to it.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.xbanner)).getChildCount());
        assertEquals(6, pager().getAdapter().getCount());

        row(like, 0).performClick();
        opened(DetailsActivity.class, "details", H5 + "/zixunDetail.html?targetId=n01&deviceType=android");
        row(like, 1).performClick();
        opened(DetailsActivity.class, "details", H5 + "/tujswiper.html?targetId=n02&deviceType=android&newsType=2&currentIndex=0");
    }

    @Test
    public void unknownModuleTypeAndPictureItemWithoutImagesStillShow() {
        // Builds MultiItemListAdapter directly in a bare activity. The first item has an itemType
        // the module list has no case for; the second is a picture item with no image list. Both
        // must still produce rows.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<HomeMultipleItemListResult.HomeMultipleItem> items = new Gson().fromJson(
                "[{\"itemType\":\"new\",\"title\":\"x\"},{\"itemType\":\"zx\",\"listLayout\":5,\"newsType\":2,\"title\":\"y\"}]",
                new TypeToken<List<HomeMultipleItemListResult.HomeMultipleItem>>() {
                }.getType());
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(new MultiItemListAdapter(new GalleryView(host, null), items, host));
        host.setContentView(rows);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getChildCount());
        assertEquals("y", ((TextView) row(rows, 1).findViewById(R.id.message_title_more)).getText().toString());
    }

    @Test
    public void failedModuleListShowsTheErrorAndTheScreenGoesOn() {
        launch();
        // With the backend stopped, the pull-to-refresh request fails; a toast must appear and the
        // module list must stay visible.
        server.stop();
        drag(fragment().getView().findViewById(R.id.refreshLayout), 300);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.VISIBLE, list(R.id.moduleRecyclerView).getVisibility());
    }

    @Test
    public void entriesOpenTheirScreensLoggedOutAndIn() {
        launch();
        String device = SpUtils.getInsentce().getDeviceId();
        // Logged out, the appeal entry opens login, and the new-era centre URL carries no user
        // fields.
        click(R.id.ll_sqzx);
        opened(LoginaActivity.class);
        click(R.id.ll_xsdwmzx);
        opened(NoTitleWebViewActivity.class, "serverweburl", H5 + "/newTimesCenter.html?from=bjchyapp&deviceType=android");

        // `commit()` writes the login prefs synchronously, so the next clicks already see token,
        // user id, phone, nickname and login method in their URLs.
        SpUtils.getInsentce().getUserLoginInfoSP().edit().putString("token", "t1").putString("userId", "u1")
                .putString("telephone", "138").putString("nickName", "nick").putString("loginMethod", "password").commit();
        click(R.id.ll_sqzx);
        opened(WebViewActivity.class, "servername", "市民诉求中心", "serverweburl",
                H5 + "/2019/helpCommit.html?deviceType=android&sourceType=app&deviceId=" + device + "&accessToken=t1");
        click(R.id.ll_xsdwmzx);
        opened(NoTitleWebViewActivity.class, "serverweburl", H5 + "/newTimesCenter.html?from=bjchyapp&deviceType=android"
                + "&userId=u1&telephone=138&nickName=nick&loginMethod=password");

        // The photo button is shown only after the stub's photo-exhibit setting arrives;
        // photoButtonHiddenUnlessExhibitIsOne sets it to "0" and expects GONE.
        waitFor(() -> main.findViewById(R.id.iv_take_photo).getVisibility() == View.VISIBLE);
        click(R.id.iv_take_photo);
        opened(WebViewActivity.class, "serverweburl", H5 + "/takePhoto.html?deviceId=" + device, "servername", "同框朝阳");
        click(R.id.cy_multi_media);
        opened(CyrmWebActivity.class, "pageUrl", H5 + "/multiMedia.html", "title", "朝阳融媒");
        click(R.id.ll_zwfwzx);
        // This entry switches the main pager to page 2 instead of starting an activity.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.noScrollHorizontalViewPager)).getCurrentItem());
    }

    @Test
    public void photoButtonHiddenUnlessExhibitIsOne() {
        server.setPhotoExhibit("0");
        launch();
        assertEquals(View.GONE, main.findViewById(R.id.iv_take_photo).getVisibility());
    }

    @Test
    public void onlyASuccessfulLocationIsStored() {
        launch();
        // Nothing has been stored yet, so the stored location reads as an empty JSON object.
        assertEquals("{}", SpUtils.getInsentce().getLocation());
        AMapLocation failed = new AMapLocation("lbs");
        // A location with a non-zero error code must leave the stored value unchanged.
        failed.setErrorCode(10);
        fragment().locationListener.onLocationChanged(failed);
        assertEquals("{}", SpUtils.getInsentce().getLocation());
        fragment().locationListener.onLocationChanged(null);
        assertEquals("定位失败，loc is null", ShadowToast.getTextOfLatestToast());
        AMapLocation found = new AMapLocation("lbs");
        found.setLatitude(39.92);
        found.setLongitude(116.44);
        fragment().locationListener.onLocationChanged(found);
        JsonObject stored = JsonParser.parseString(SpUtils.getInsentce().getLocation()).getAsJsonObject();
        // A delta of 0 requires the stored latitude and longitude to round-trip exactly.
        assertEquals(39.92, stored.get("latitude").getAsDouble(), 0);
        assertEquals(116.44, stored.get("longitude").getAsDouble(), 0);
    }
}
