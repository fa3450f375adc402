/*
 * Robolectric tests of HomeNewFragment's channel tab bar and top buttons against the inherited
 * stub `server`. One test goes from splash to main with a red app colour and checks, tab by tab,
 * which page class each of the nine tabs builds. It also checks that the web channel pages load
 * their own channel code and start the right detail screen when their JavaScript bridge calls
 * back. The other test logs in, then uses pickChannels() to go through the channel picker and
 * back, checking that the tabs are rebuilt only when the picker reports a change.
 */
package com.example.bjchaoyang.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.example.bjchaoyang.AppTest;
import com.example.bjchaoyang.JavaScriptInterface;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.ui.activity.ChannelDetailActivity;
import com.example.bjchaoyang.ui.activity.DetailsActivity;
import com.example.bjchaoyang.ui.activity.LoginaActivity;
import com.example.bjchaoyang.ui.activity.LoginaActivityTest;
import com.example.bjchaoyang.ui.activity.MainActivity;
import com.example.bjchaoyang.ui.activity.SearchActivity;
import com.example.bjchaoyang.ui.activity.SelectActivity;
import com.example.bjchaoyang.ui.activity.SplashActivity;
import com.example.bjchaoyang.ui.activity.VoiceSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class HomeNewFragmentTest extends AppTest {

    /**
     * Expected tab colour for both states when the stub sends main colour "R", and for the
     * selected state by default.
     */
    private static final int RED = Color.parseColor("#DF0E06");
    /**
     * State set passed to `getColorForState` to read the selected-tab colour.
     */
    private static final int[] SELECTED = {android.R.attr.state_selected};

    private static HomeNewFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeNewFragment) {
                return (HomeNewFragment) f;
            }
        }
        throw new AssertionError("no home");
    }

    private static String started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void channelTabsBuildEachCodesPage() {
        server.setAppMainColor("R");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(splash::isFinishing);
        // MainActivity is built from the intent the splash screen started, so it gets whatever
        // extras splash passed on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        TabLayout tabs = main.findViewById(R.id.message_tab);
        waitFor(() -> tabs.getTabCount() == 9);
        // With main colour "R", unselected tabs are red too; the default tab colour is #666666.
        assertEquals(RED, tabs.getTabTextColors().getDefaultColor());
        assertEquals(RED, tabs.getTabTextColors().getColorForState(SELECTED, 0));
        HomeNewFragment home = home(main);
        Class<?>[] pages = {AllChannelFragment.class, MessageZiFragment.class, MessageZiFragment.class,
                MessageZiFragment.class, CyyxFragment.class, CyyxFragment.class, CyyxFragment.class,
                CybFragment.class, CybFragment.class};
        for (int i = 0; i < 9; i++) {
            assertEquals(pages[i], home.listFragment.get(i).getClass());
        }
        // Tab 1 is a plain news channel whose code reaches MessageZiFragment through the
        // "ziXunCode" argument.
        assertEquals("yw", home.listFragment.get(1).getArguments().getString("ziXunCode"));

        String[] codes = {"cyyx", "sp", "zt"};
        // The bridge takes a different argument per channel: a JSON object with targetId, a bare
        // id, or a JSON object with channelCode. The third opens ChannelDetailActivity with its
        // URL in "url" rather than "details".
        String[] jsArgs = {"{\"targetId\":\"n1\"}", "v1", "{\"channelCode\":\"zt1\"}"};
        String[] opened = {"zixunDetail.html?targetId=n1", "videoDetail.html?targetId=v1", "channelCode=zt1"};
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(4 + i).select();
            shadowOf(main.getMainLooper()).idle();
            // Tabs 4 to 6 are CyyxFragment web pages; each loads a URL containing its own channel
            // code.
            WebView web = ((CyyxFragment) home.listFragment.get(4 + i)).getMWebView();
            assertTrue(shadowOf(web).getLastLoadedUrl().contains("channelCode=" + codes[i]));
            ((JavaScriptInterface) shadowOf(web).getJavascriptInterface("android")).changeActivity(jsArgs[i]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals((i == 2 ? ChannelDetailActivity.class : DetailsActivity.class).getName(),
                    next.getComponent().getClassName());
            assertTrue(next.getStringExtra(i == 2 ? "url" : "details").contains(opened[i]));
        }
        // cyyx reloaded on leaving for sp and zt, sp on leaving for cyyx and zt
        assertEquals(2, shadowOf(((CyyxFragment) home.listFragment.get(4)).getMWebView()).getReloadInvocations());
        assertEquals(2, shadowOf(((CyyxFragment) home.listFragment.get(5)).getMWebView()).getReloadInvocations());

        tabs.getTabAt(7).select();
        CybFragment cyb = (CybFragment) home.listFragment.get(7);
        // The Cyb page loads after selection, so the wait covers both its view and its four stub
        // rows.
        waitFor(() -> cyb.getView() != null
                && ((RecyclerView) cyb.getView().findViewById(R.id.cyb_recy)).getChildCount() == 4);
        ((RecyclerView) cyb.getView().findViewById(R.id.cyb_recy)).getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getStringExtra("details").contains("zixunDetail.html?targetId=d1"));
    }

    /** Opens the channel picker from home, ticks the rows given and goes back; returns NEED_REFRESH. */
    private static boolean pickChannels(ActivityController<MainActivity> home, int... rows) {
        MainActivity main = home.get();
        main.findViewById(R.id.iv_more_channel).performClick();
        ShadowActivity.IntentForResult toSelect = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectActivity.class.getName(), toSelect.intent.getComponent().getClassName());
        // Requests started from a fragment carry fragment bits above the low 16 bits, so only the
        // low half is compared with 99.
        assertEquals(99, toSelect.requestCode & 0xffff);
        // Home is paused while the picker is in front, as it would be on a device.
        home.pause();
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, toSelect.intent).setup().get();
        RecyclerView list = select.findViewById(R.id.select_recy);
        waitFor(() -> list.getChildCount() == 9);
        for (int row : rows) {
            // Clicking a row toggles that channel in the picker.
            list.getChildAt(row).performClick();
        }
        select.findViewById(R.id.iv_select_back).performClick();
        waitFor(select::isFinishing);
        // The picker's result is handed to MainActivity by hand, since Robolectric does not
        // deliver it between separately built activities.
        shadowOf(main).receiveResult(toSelect.intent, shadowOf(select).getResultCode(),
                shadowOf(select).getResultIntent());
        home.resume();
        // The flag defaults to false when the result intent does not set it.
        return shadowOf(select).getResultIntent().getBooleanExtra("NEED_REFRESH", false);
    }

    @Test
    public void homeButtonsOpenTheirScreensAndChannelPickerReloadsTabsOnChange() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TabLayout tabs = main.findViewById(R.id.message_tab);
        waitFor(() -> tabs.getTabCount() == 9);
        assertEquals(Color.parseColor("#666666"), tabs.getTabTextColors().getDefaultColor());
        assertEquals(RED, tabs.getTabTextColors().getColorForState(SELECTED, 0));
        int[] buttons = {R.id.iv_keyword_search, R.id.tv_keyword_search, R.id.mac};
        Class<?>[] screens = {SearchActivity.class, SearchActivity.class, VoiceSearchActivity.class};
        for (int i = 0; i < 3; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // All three search buttons pass type "0".
            assertEquals("0", next.getStringExtra("type"));
        }
        // Before login, the channel picker button opens the login screen instead.
        main.findViewById(R.id.iv_more_channel).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginaActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginaActivity login = LoginaActivityTest.logIn(toLogin, "13800001111", "pw");
        waitFor(login::isFinishing);
        // Pausing and resuming after login runs home's lifecycle callbacks again before the picker
        // is used.
        controller.pause().resume();

        HomeNewFragment home = home(main);
        Fragment firstPage = home.listFragment.get(0);
        // Leaving the picker unchanged must report no refresh; after half a second of real time,
        // page 0 is still the same instance, so the tabs were not rebuilt.
        assertFalse(pickChannels(controller));
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertSame(firstPage, home.listFragment.get(0));

        assertTrue(pickChannels(controller, 1));
        // Ticking row 1 drops one channel, so nine tabs become eight and the channel after it
        // moves up to index 1.
        waitFor(() -> tabs.getTabCount() == 8);
        assertEquals("社区", tabs.getTabAt(1).getText().toString());
        assertEquals("sq", home.listFragment.get(1).getArguments().getString("ziXunCode"));
        waitFor(() -> home.listFragment.get(1).isAdded());
        // Rebuilding the tabs resets the selection to the first tab.
        assertEquals(0, tabs.getSelectedTabPosition());
    }
}
