/*
 * Drives the search screen under Robolectric against the test server, checking which result
 * sections appear, where result taps lead, how hot words and stored history are shown and kept,
 * and how pull gestures page the news list. Each test starts the activity through launch with a
 * type and optional keywords, acts on its views, and uses waitFor to hold off until network-backed
 * lists reach an expected size before asserting. Small helpers turn screen state into comparable
 * values: visibleSections packs section visibilities into a digit string, labels joins the
 * hot-word texts, and storedHistory reads keywords back from the DAO.
 */
package com.example.bjchaoyang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.bjchaoyang.AppTest;
import com.example.bjchaoyang.GsonBean.HistoryBean;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.util.DaoUtils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends AppTest {

    /**
     * The order fixes the digit positions used by visibleSections, search_fw first and search_zx
     * last, so "110111" means all but the third, search_zb, are visible and "100000" means only
     * search_fw is.
     */
    private static final int[] SECTIONS = {R.id.search_fw, R.id.search_hd, R.id.search_zb, R.id.ll_search_sp,
            R.id.ll_search_cyb, R.id.search_zx};

    /**
     * Builds and fully starts the activity with the extras it reads. A null keywords extra opens
     * the plain search page, while a non-null one starts a search at once, as
     * voiceLaunchShowsResultsAtOnceWithoutHotWords checks.
     */
    private SearchActivity launch(String type, String keywords) {
        Intent intent = new Intent().putExtra("type", type).putExtra("keywords", keywords);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** A search made by some user earlier, so the server counts it as a hot word. */
    private static void searchedBefore(String keywords) throws Exception {
        // Calls the server's search endpoint directly, with the keywords URL-encoded as UTF-8 so
        // non-ASCII words reach it intact. Reading the body to the end lets the request complete
        // before the test goes on.
        URL url = new URL(Urls.APP_BASE_HOST + Urls.HYBRID_SEARCH_P3 + "?pageNum=1&keywords="
                + URLEncoder.encode(keywords, StandardCharsets.UTF_8));
        try (InputStream in = url.openStream()) {
            in.readAllBytes();
        }
    }

    /**
     * Counts adapter items rather than laid-out children, so rows off screen still count. The
     * adapter must already be set, because getAdapter returns null before that.
     */
    private static int rows(SearchActivity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    private static void tap(SearchActivity a, int list, int position) {
        // A view holder exists only once its row has been laid out, so the click waits for it. The
        // list is looked up again each time rather than held in a variable.
        waitFor(() -> ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position) != null);
        ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String visibleSections(SearchActivity a) {
        StringBuilder s = new StringBuilder();
        for (int id : SECTIONS) {
            // Each section adds one digit, 1 for VISIBLE and 0 for GONE or INVISIBLE, in SECTIONS
            // order.
            s.append(a.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return s.toString();
    }

    private static void enter(SearchActivity a, String text) {
        ((EditText) a.findViewById(R.id.home_search)).setText(text);
        // Only a key-down ENTER is sent. The text is set first because the search is expected to
        // use whatever the box holds at that moment.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static List<String> storedHistory() {
        List<String> names = new ArrayList<>();
        // Keeps the order LoadAll returns, so tests can assert insertion order and that duplicates
        // were left out.
        for (HistoryBean b : DaoUtils.getDaoUtils().LoadAll()) {
            names.add(b.getName());
        }
        return names;
    }

    private static void drag(View v, float dy) {
        // Builds one vertical swipe at x 10 from the middle of the view, in two equal moves 10 ms
        // apart, then lifts at the end point. For a view 400 px tall, drag(v, -200) goes through y
        // 200, 100, 0, which is an upward pull; a positive dy pulls down.
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    @Test
    public void typingSuggestsAndEnterFillsTheSections() {
        SearchActivity a = launch("0", null);
        // Setting the text without pressing enter only asks for suggestions. The list is expected
        // to show six of them and to replace the hot-word panel.
        ListView suggestions = a.findViewById(R.id.search_listView);
        ((EditText) a.findViewById(R.id.home_search)).setText("垃圾");
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 6);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.hot_search).getVisibility());

        // Enter switches from suggestions to results: two news rows, every section visible except
        // search_zb, the refresh layout shown, and the keyword saved once to history.
        enter(a, "垃圾");
        waitFor(() -> rows(a, R.id.search_zixun) == 2);
        assertEquals("110111", visibleSections(a));
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.refreshLayout).getVisibility());
        assertEquals(List.of("垃圾"), storedHistory());
    }

    @Test
    public void resultTapsOpenTheirScreensAndCancelCloses() {
        // Passing keywords at launch runs the search without typing, so the result lists fill on
        // their own.
        SearchActivity a = launch("0", "垃圾");
        waitFor(() -> rows(a, R.id.search_zixun) == 2);
        tap(a, R.id.search_fuwu, 0);
        // getNextStartedActivity removes the intent it returns, so each later check sees only what
        // the following tap started.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ServiceWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("垃圾分类指南", next.getStringExtra("servername"));
        assertEquals(Urls.APP_BASE_HOST + "/h5/service/s3.html", next.getStringExtra("serverweburl"));
        tap(a, R.id.search_huodong, 0);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(HDDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("活动报名", next.getStringExtra("hd_name"));
        assertEquals(Urls.H5_BASE_HOST + "/enrollDetail.html?targetId=a2&deviceType=android", next.getStringExtra("hd_web"));
        assertEquals("a2", next.getStringExtra("hd_id"));
        tap(a, R.id.search_zixun, 1);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Urls.H5_BASE_HOST + "/zixunDetail.html?targetId=n14&deviceType=android", next.getStringExtra("details"));
        assertEquals("n14", next.getStringExtra("message_id"));
        tap(a, R.id.search_cyb, 0);
        // A tap on a search_cyb row queues no intent.
        assertNull(shadowOf(a).getNextStartedActivity());

        // search_zb stayed hidden for the first keyword, so a second search is needed to get rows
        // in search_zhibo.
        enter(a, "直播");
        waitFor(() -> rows(a, R.id.search_zhibo) == 2);
        tap(a, R.id.search_zhibo, 1);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveDetailWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("l2", next.getStringExtra("id"));
        a.findViewById(R.id.search_cancle).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void hotWordsFillUpToFourLabelsAndClearTheRest() throws Exception {
        // 垃圾 is searched twice and 区 once, and the labels are expected in that order.
        searchedBefore("垃圾");
        searchedBefore("垃圾");
        searchedBefore("区");
        SearchActivity a = launch("0", null);
        View hot = a.findViewById(R.id.hot_search);
        waitFor(() -> hot.getVisibility() == View.VISIBLE);
        // Only two words are hot, so the last two labels must be cleared, leaving empty fields
        // between the separators.
        assertEquals("垃圾|区||", labels(a));
        // Tapping the second label runs a search for its word and copies that word into the search
        // box.
        a.findViewById(R.id.text_Search2).performClick();
        waitFor(() -> rows(a, R.id.search_zixun) == 10);
        assertEquals("区", ((EditText) a.findViewById(R.id.home_search)).getText().toString());

        // Three more words raise the distinct searched words to five, one more than there are
        // labels, and the expected labels drop 社区.
        searchedBefore("朝阳");
        searchedBefore("公园");
        searchedBefore("社区");
        SearchActivity b = launch("0", null);
        // A new activity loads the hot words again. Waiting until any label has text keeps the
        // assertion from running before the request returns.
        waitFor(() -> !labels(b).equals("|||"));
        assertEquals("垃圾|区|朝阳|公园", labels(b));
    }

    private static String labels(SearchActivity a) {
        List<String> texts = new ArrayList<>();
        // The result always has four fields joined with "|", so empty labels still show: two
        // filled labels give "垃圾|区||".
        for (int id : new int[] {R.id.text_Search1, R.id.text_Search2, R.id.text_Search3, R.id.text_Search4}) {
            texts.add(((TextView) a.findViewById(id)).getText().toString());
        }
        return String.join("|", texts);
    }

    @Test
    public void historyKeepsEachKeywordOnceInOrderAndDeleteClearsIt() {
        // Launched with type "3" and no keywords, so nothing is searched until the test acts.
        SearchActivity a = launch("3", null);
        EditText box = a.findViewById(R.id.home_search);
        ListView suggestions = a.findViewById(R.id.search_listView);
        box.setText("社保");
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1);
        // Picking a suggestion saves the suggestion's own text, 社保查询, not the typed 社保.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        enter(a, "垃圾");
        box.setText("医保");
        // Fires the box's own IME action, with the option flags masked off, to check that the
        // keyboard's action also searches and stores 医保.
        box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // Repeating 垃圾 must neither add a second entry nor move the first, and a keyword of only
        // spaces must not be stored. That leaves three entries in first-entered order.
        enter(a, "垃圾");
        enter(a, "  ");
        assertEquals(List.of("社保查询", "垃圾", "医保"), storedHistory());

        // After search_delete_img is clicked, the history list is expected to show the stored
        // keywords in the same order, with 医保 third.
        a.findViewById(R.id.search_delete_img).performClick();
        RecyclerView history = a.findViewById(R.id.history_list);
        waitFor(() -> history.getChildCount() == 3);
        assertEquals("医保", ((TextView) history.getChildAt(2).findViewById(R.id.tv_history_keyword)).getText().toString());
        // Clicking a history row searches that keyword. The expected result is one service row
        // with only search_fw visible, and the box takes the keyword.
        history.getChildAt(2).performClick();
        waitFor(() -> rows(a, R.id.search_fuwu) == 1 && "医保服务".equals(
                ((TextView) a.findViewById(R.id.tv_search_service_name)).getText().toString()));
        assertEquals("100000", visibleSections(a));
        assertEquals("医保", box.getText().toString());

        // history_delelte empties both the shown list and the database at once, without any wait.
        a.findViewById(R.id.history_delelte).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(List.of(), storedHistory());
    }

    @Test
    public void refreshReplacesAndLoadMoreAppends() {
        SearchActivity a = launch("0", null);
        enter(a, "区");
        waitFor(() -> rows(a, R.id.search_zixun) == 10);
        View refresh = a.findViewById(R.id.refreshLayout);
        ScrollView scroll = a.findViewById(R.id.search_scroll);
        // Records the adapter's insertions from this point on, after the first page of ten has
        // loaded, so only later pages show up.
        List<String> inserted = insertions(((RecyclerView) a.findViewById(R.id.search_zixun)).getAdapter());
        // Scrolling to the bottom of the scroll view's content first puts the upward pull at the
        // end of the list, where it is expected to load more.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        drag(refresh, -200);
        // Position 10 being bound means the next page has arrived. A single insertion starting at
        // 10 and covering every new row shows that page was appended rather than reloaded.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.search_zixun)).findViewHolderForAdapterPosition(10) != null);
        assertEquals(List.of("10+" + (rows(a, R.id.search_zixun) - 10)), inserted);
        // Back at the top, a downward pull refreshes, which is expected to replace the list with a
        // single page of ten.
        scroll.scrollTo(0, 0);
        drag(refresh, 200);
        waitFor(() -> rows(a, R.id.search_zixun) == 10);
    }

    @Test
    public void voiceLaunchShowsResultsAtOnceWithoutHotWords() throws Exception {
        // A hot word exists on the server, yet the hot-word panel must stay hidden when keywords
        // come with the launch.
        searchedBefore("区");
        SearchActivity a = launch("0", "垃圾");
        waitFor(() -> rows(a, R.id.search_zixun) == 2);
        assertEquals("110111", visibleSections(a));
        assertEquals(View.GONE, a.findViewById(R.id.search_oneye).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.hot_search).getVisibility());
        assertEquals("垃圾", ((EditText) a.findViewById(R.id.home_search)).getText().toString());
        assertEquals(List.of("垃圾"), storedHistory());
    }
}
