/*
 * Robolectric tests for the plain news channel page, MessageZiFragment, and its
 * MessageListAdapter. Most tests run inside MainActivity against the stub `server`: openTab()
 * creates the activity once, selects a tab, waits for that page's first rows, and clears earlier
 * starts. They cover load-more after a failure, refresh and tab-switch resets, detail extras, the
 * photo gallery and the voice player. Two tests instead run the fragment or the adapter alone in a
 * bare FragmentActivity, for an empty channel and for rebinding one picture row to different
 * items.
 */
package com.example.bjchaoyang.ui.fragment;

import static android.content.Context.WINDOW_SERVICE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.bjchaoyang.AppTest;
import com.example.bjchaoyang.GsonBean.MessageListGson;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.adapter.news.MessageListAdapter;
import com.example.bjchaoyang.ui.activity.DetailsActivity;
import com.example.bjchaoyang.ui.activity.MainActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gallery.demo.com.gallery.view.GalleryView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import stubserver.BackendServer;

public class MessageZiFragmentTest extends AppTest {

    private static final String H5 = "http://localhost:8089/h5";
    private MainActivity main;

    private HomeNewFragment home() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeNewFragment) {
                return (HomeNewFragment) f;
            }
        }
        return null;
    }

    /** Opens the tab of a plain news channel in the home screen and waits for its first page. */
    private RecyclerView openTab(int tab) {
        // The activity is kept across calls in one test, so openTab(2) then openTab(1) switches
        // tabs within the same screen.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        TabLayout tabs = main.findViewById(R.id.message_tab);
        waitFor(() -> tabs.getTabCount() == 9);
        tabs.getTabAt(tab).select();
        waitFor(() -> home().listFragment.get(tab).getView() != null);
        RecyclerView list = home().listFragment.get(tab).getView().findViewById(R.id.message_big_recy);
        waitFor(() -> list.getChildCount() > 0);
        shadowOf(main).clearNextStartedActivities();
        return list;
    }

    /**
     * Unlike the other drag helpers, nothing is idled here; callers rely on a later `waitFor`,
     * `idleFor` or `row()` to run the posted work.
     */
    private static void touch(View v, int action, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f + dy, 0));
    }

    private static void drag(View v, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, 0);
        touch(v, MotionEvent.ACTION_MOVE, dy / 2);
        touch(v, MotionEvent.ACTION_MOVE, dy);
        touch(v, MotionEvent.ACTION_UP, dy);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first and idling lays the target row out, so its view holder exists even when
        // it was off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void channelNewsLoadMoreRefreshAndOpen() {
        RecyclerView list = openTab(1);
        View refresh = (View) list.getParent();
        // The first page holds ten items.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("朝阳区召开2024年重点工作部署会", ((TextView) row(list, 0).findViewById(R.id.message_title_one)).getText().toString());
        // a load-more that fails leaves page 2 for the next one
        server.stop();
        // Scroll to the bottom so the upward drag triggers load more.
        list.scrollBy(0, 100000);
        drag(refresh, -300);
        // Gives the failed request time to finish before the backend comes back.
        idleFor(500);
        // A new backend on the same port replaces the inherited `server` field, so later requests
        // succeed.
        server = BackendServer.start(8089);

        // Each pass loads more and expects twelve items with the same title at position 11,
        // showing page 2 was requested again. The list is then reset: pass 0 by pull-to-refresh,
        // pass 1 by switching tabs away and back, and pass 2 stops.
        for (int i = 0; i < 3; i++) {
            list.scrollBy(0, 100000);
            drag(refresh, -300);
            waitFor(() -> list.getAdapter().getItemCount() == 12);
            assertEquals("亮马河畔的城市新生活", ((TextView) row(list, 11).findViewById(R.id.message_title_more)).getText().toString());
            list.scrollBy(0, -100000);
            if (i == 0) {
                drag(refresh, 300);
            } else if (i == 1) {
                openTab(2);
                openTab(1);
            } else {
                break;
            }
            // Both kinds of reset bring the list back to the first ten items.
            waitFor(() -> list.getAdapter().getItemCount() == 10);
        }

        row(list, 0).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(H5 + "/zixunDetail.html?targetId=n01&deviceType=android", article.getStringExtra("details"));
        assertEquals("朝阳区召开2024年重点工作部署会", article.getStringExtra("message_title"));
        // Besides the URL, the detail screen gets the item's title and image address.
        assertEquals("http://localhost:8089/img/n01.png", article.getStringExtra("message_img"));
        row(list, 1).performClick();
        assertEquals(H5 + "/tujswiper.html?targetId=n02&deviceType=android&newsType=2&currentIndex=0",
                shadowOf(main).getNextStartedActivity().getStringExtra("details"));
    }

    @Test
    public void multiImageOpensGalleryAndVoiceIconOpensPlayer() {
        RecyclerView list = openTab(1);
        View pictures = row(list, 1);
        // The picture row shows its image count.
        assertEquals("5 图", ((TextView) pictures.findViewById(R.id.tuji_size)).getText().toString());
        pictures.findViewById(R.id.more_img_two).performClick();
        GalleryView gallery = main.findViewById(R.id.photo_gallery_view);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        ViewPager photos = (ViewPager) gallery.getChildAt(0);
        assertEquals(5, photos.getAdapter().getCount());
        // Tapping the second image opens the gallery on index 1 of five.
        assertEquals(1, photos.getCurrentItem());

        // An item without audio hides the voice icon.
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.iv_voice_broadcast).getVisibility());
        String voice = "http://localhost:8089/audio/n01.wav";
        // Registering the media info lets the shadow player prepare this URL, with a duration of
        // 500 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(500, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Captures every MediaPlayer created from here on, so the player started by the icon can
        // be inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        View icon = row(list, 0).findViewById(R.id.iv_voice_broadcast);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        // The player is a view added through WindowManager, so it is found among the shadow window
        // manager's views.
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WINDOW_SERVICE));
        assertEquals(1, wm.getViews().stream().filter(v -> v.findViewById(R.id.btn_voice_play) != null).count());
        assertEquals(DataSource.toDataSource(voice), shadowOf(players.get(0)).getDataSource());
    }

    @Test
    public void channelWithoutNewsShowsNoData() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment runs alone, with "none" as a channel code that returns no news; the page
        // must show the no-data image and hide the list.
        MessageZiFragment fragment = new MessageZiFragment(null);
        Bundle args = new Bundle();
        args.putString("ziXunCode", "none");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.getView().findViewById(R.id.img_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.message_big_recy).getVisibility());
    }

    @Test
    public void pictureItemWithoutImagesBindsAndAReusedRowDropsGalleryTaps() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GalleryView gallery = new GalleryView(host, null);
        // Three items: a picture item (type 2) with three images, a type 1 item with three images,
        // and a type 2 item with no image list.
        List<MessageListGson.DataBean> items = new Gson().fromJson("[{\"newsType\":2,\"listLayout\":5,\"imgList\":"
                + "[{\"url\":\"a\"},{\"url\":\"b\"},{\"url\":\"c\"}]},{\"newsType\":1,\"listLayout\":5,\"imgList\":"
                + "[{\"url\":\"d\"},{\"url\":\"e\"},{\"url\":\"f\"}]},{\"newsType\":2,\"listLayout\":5}]",
                new TypeToken<List<MessageListGson.DataBean>>() {
                }.getType());
        MessageListAdapter adapter = new MessageListAdapter(gallery, items, host);
        // One view-type-5 holder is reused for all three binds, as a recycled row would be.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 5);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // After the holder is rebound to the type 1 item, tapping an image must not open the
        // gallery.
        holder.itemView.findViewById(R.id.more_img_two).performClick();
        assertEquals(View.GONE, gallery.getVisibility());
        // Binding an item with no image list must not throw; the test has no assertion after this.
        adapter.onBindViewHolder(holder, 2);
    }
}
