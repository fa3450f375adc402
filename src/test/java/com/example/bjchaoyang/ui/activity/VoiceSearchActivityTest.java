/*
 * Exercises the voice search screen under Robolectric: hot words and local history that open the
 * search screen, the microphone permission paths, and a recording fed from a fake audio source.
 * The record-audio permission is set on the application before launch builds the activity. Spoken
 * text reaches the screen through the static ShadowAudioRecord source that speak installs.
 * Searches the screen starts are checked through the SearchActivity intent it queues.
 */
package com.example.bjchaoyang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.bjchaoyang.AppTest;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.util.DaoUtils;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class VoiceSearchActivityTest extends AppTest {

    private static VoiceSearchActivity launch(boolean mayRecord) {
        Application app = RuntimeEnvironment.getApplication();
        if (mayRecord) {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        }
        // Type "0" is expected to come back on the search intents this screen starts, as
        // keywordsOfNextSearch checks.
        return Robolectric.buildActivity(VoiceSearchActivity.class, new Intent().putExtra("type", "0")).setup().get();
    }

    /** Speech that the recorder hands over, then the end of the audio; done is set once it ended. */
    private static void speak(String text, AtomicBoolean done) {
        ByteArrayInputStream audio = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
        // The source is static, so a later speak call replaces it for any recorder that reads
        // afterwards.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Hands over the UTF-8 bytes of the text in chunks of at most size. At the end,
                // read gives -1, which is turned into 0 so the recorder sees no data, and done
                // turns true on that read. An empty text therefore ends on the first read.
                int n = Math.max(0, audio.read(buffer, offset, size));
                done.set(n == 0);
                return n;
            }
        });
    }

    private static String keywordsOfNextSearch(VoiceSearchActivity a) {
        // Consumes the next started intent, so calling this twice checks two separate starts.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("type"));
        return next.getStringExtra("keywords");
    }

    private static String chip(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_history_keyword)).getText().toString();
    }

    @Test
    public void hotWordsAndHistoryOpenSearchAndDeleteClearsHistory() throws Exception {
        // The stream is only opened and closed. The test then expects exactly one hot word.
        new URL(Urls.APP_BASE_HOST + Urls.HYBRID_SEARCH_P3 + "?keywords="
                + URLEncoder.encode("垃圾", StandardCharsets.UTF_8)).openStream().close();
        // 区 is stored twice, yet history is expected to show two rows, 区 then 朝阳, so a repeated
        // keyword appears once.
        DaoUtils.getDaoUtils().Insetin("区");
        DaoUtils.getDaoUtils().Insetin("朝阳");
        DaoUtils.getDaoUtils().Insetin("区");
        VoiceSearchActivity a = launch(true);
        RecyclerView hot = a.findViewById(R.id.hot_word_list);
        RecyclerView history = a.findViewById(R.id.history_list);
        // Waits for both the hot-word panel and its one row, since they arrive from the server
        // after launch.
        waitFor(() -> a.findViewById(R.id.rl_voice_hot_search).getVisibility() == View.VISIBLE && hot.getChildCount() == 1);
        assertEquals(2, history.getChildCount());
        assertEquals("朝阳", chip(history, 1));

        hot.getChildAt(0).performClick();
        assertEquals("垃圾", keywordsOfNextSearch(a));
        history.getChildAt(1).performClick();
        assertEquals("朝阳", keywordsOfNextSearch(a));

        a.findViewById(R.id.history_delelte).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(0, DaoUtils.getDaoUtils().LoadAll().size());
        // The back arrow and the close icon both end the screen. A second activity is needed
        // because the first is already finishing.
        a.findViewById(R.id.iv_return).performClick();
        assertTrue(a.isFinishing());
        VoiceSearchActivity b = launch(true);
        b.findViewById(R.id.iv_close_voice_input).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void micWithoutPermissionOnlyShowsToast() {
        VoiceSearchActivity a = launch(false);
        // Without the permission, a mic tap only shows the toast and opens no popup window.
        a.findViewById(R.id.iv_voice_input).performClick();
        assertEquals("语音功能未授权，暂不可用！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void deniedMicIsAskedForAgainUnlessTheUserSaidNeverAgain() {
        VoiceSearchActivity a = launch(false);
        String[] mic = {Manifest.permission.RECORD_AUDIO};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Launching without the permission already asks for it, and that request object serves as
        // the baseline.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // A denial while no rationale is due, which is how Android reports "don't ask again", must
        // not ask again, so the last request stays the same object.
        a.onRequestPermissionsResult(321, mic, denied);
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        // Once a rationale is due, the same denial makes the screen ask again, which produces a
        // new request object.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(mic[0], true);
        a.onRequestPermissionsResult(321, mic, denied);
        assertNotSame(asked, shadowOf(a).getLastRequestedPermission());
    }

    @Test
    public void spokenTextOpensSearchAndSilenceKeepsThePopup() {
        VoiceSearchActivity a = launch(true);
        AtomicBoolean silent = new AtomicBoolean();
        // With empty speech the recorder ends on its first read. The popup must stay up and the
        // screen stay open, since nothing was heard.
        speak("", silent);
        a.findViewById(R.id.iv_voice_input).performClick();
        waitFor(silent::get);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertFalse(a.isFinishing());
        // Closing the popup is confirmed only through the log line the screen writes under its own
        // tag.
        popup.getContentView().findViewById(R.id.window_close).performClick();
        waitFor(() -> ShadowLog.getLogsForTag("VoiceSearchActivity").stream().anyMatch(l -> l.msg.startsWith("cancel dialog")));

        AtomicBoolean spoken = new AtomicBoolean();
        // A real phrase makes the screen finish and start one search with that phrase as keywords.
        // The null check shows no second search was started.
        speak("垃圾分类", spoken);
        a.findViewById(R.id.iv_voice_input).performClick();
        waitFor(a::isFinishing);
        assertEquals("垃圾分类", keywordsOfNextSearch(a));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
