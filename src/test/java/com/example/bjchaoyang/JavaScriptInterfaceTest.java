/*
 * Exercises the object each web page reaches as "android". Each test opens a screen or a fragment
 * that holds the WebView, then calls changeActivity or share4CYYX with the JSON a page would send.
 * It then checks what that produced: started intents, javascript: URLs loaded back into the
 * WebView, toasts, saved files and media players. screen() launches an activity with one URL
 * extra, page() attaches a fragment to a bare FragmentActivity, and bridge() fetches the interface
 * from the WebView by that name. Started activities come from the application's shared queue, so
 * each read consumes the oldest start, in the order the calls made them.
 */
package com.example.bjchaoyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.ui.activity.ChannelDetailActivity;
import com.example.bjchaoyang.ui.activity.CyrmWebActivity;
import com.example.bjchaoyang.ui.activity.DetailsActivity;
import com.example.bjchaoyang.ui.activity.DetailsCommentActivity;
import com.example.bjchaoyang.ui.activity.HDDetailsActivity;
import com.example.bjchaoyang.ui.activity.LoginaActivity;
import com.example.bjchaoyang.ui.activity.NoTitleWebViewActivity;
import com.example.bjchaoyang.ui.activity.SearchActivity;
import com.example.bjchaoyang.ui.activity.ServiceWebActivity;
import com.example.bjchaoyang.ui.fragment.CyyxFragment;
import com.example.bjchaoyang.ui.fragment.ServiceNewFragment;
import com.example.bjchaoyang.util.SpUtils;
import com.example.bjchaoyang.zxing.activity.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

/**
 * Native graphics makes the Bitmap compress and decode calls in the poster and share tests produce
 * real pixels and dimensions, which the assertions on width 30 and on the background size depend
 * on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JavaScriptInterfaceTest extends AppTest {
    /**
     * Prefix of every page URL the code under test builds; the expected URLs below are this prefix
     * plus a page path and query.
     */
    private static final String H5 = "http://localhost:8089/h5";

    /**
     * Returns whatever was added to the WebView under the name "android", or null if nothing was;
     * the cast assumes it is the app's JavaScriptInterface.
     */
    private static JavaScriptInterface bridge(WebView web) {
        return (JavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
    }

    /**
     * Runs the activity through its full setup with a dummy URL under key, the extra that screen
     * reads its page address from; that URL is never asserted on.
     */
    private static Activity screen(Class<? extends Activity> c, String key) {
        return Robolectric.buildActivity(c, new Intent().putExtra(key, "http://p/x?a=1")).setup().get();
    }

    private static JavaScriptInterface bridge(Activity a) {
        return bridge((WebView) a.findViewById(R.id.web_view));
    }

    /**
     * channelCode may be null, as the ServiceNewFragment row passes. commitNow makes the
     * fragment's view exist before return, and the bridge is read from the root view, which must
     * itself be the WebView or the cast fails.
     */
    private static JavaScriptInterface page(Fragment f, String channelCode) {
        Bundle args = new Bundle();
        args.putString("channelCode", channelCode);
        f.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return bridge((WebView) f.getView());
    }

    /**
     * getNextStartedActivity removes the entry it returns, so successive calls walk the starts in
     * order and return null once none are left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Each row is one page call: the bridge, the argument given to changeActivity, the activity
     * that must start, then pairs of extra name and expected value. The rows cover a bare id, a
     * URL with a service name, an empty string, a targetId, a blank targetId where id is used
     * instead, a channelCode and a reporter id.
     */
    @Test
    public void pagesOpenTheScreensTheyAskFor() {
        // Query tail shared by the channel and reporter URLs. accessToken is expected as the text
        // null because nobody logs in during this test.
        String link = "&deviceId=" + UrlParams.getDeviceId() + "&accessToken=null";
        // bridge, json, screen opened, its extras (key, value...)
        Object[][] calls = {
                {bridge(screen(DetailsActivity.class, "details")), "c9", DetailsCommentActivity.class, "commentId", "c9"},
                {page(new CyyxFragment(), "sp"), "v5", DetailsActivity.class,
                        "details", H5 + "/videoDetail.html?targetId=v5&deviceType=android", "message_id", "v5", "channelCode", "sp"},
                {page(new ServiceNewFragment(), null), "{\"url\":\"http://s/1\",\"serviceName\":\"社保\"}", ServiceWebActivity.class,
                        "serverweburl", "http://s/1", "servername", "社保"},
                {bridge(screen(ServiceWebActivity.class, "serverweburl")), "", SearchActivity.class, "type", "3"},
                {page(new CyyxFragment(), "cyyx"), "{\"targetId\":\"n01\"}", DetailsActivity.class,
                        "details", H5 + "/zixunDetail.html?targetId=n01&deviceType=android", "message_id", "n01"},
                {page(new CyyxFragment(), "cyyx"), "{\"targetId\":\" \",\"id\":\"n02\"}", DetailsActivity.class, "message_id", "n02"},
                {page(new CyyxFragment(), "zt"), "{\"channelCode\":\"z1\"}", ChannelDetailActivity.class,
                        "title", "专题详情", "url", H5 + "/channelDetail.html?from=app" + link + "&channelCode=z1"},
                {bridge(screen(CyrmWebActivity.class, "pageUrl")), "{\"id\":\"r1\"}", ChannelDetailActivity.class,
                        "title", "记者详情", "url", H5 + "/reporterDetail.html?from=app" + link + "&reporterId=r1"},
        };
        // One call per row followed by one read of the start queue. A row that started nothing
        // leaves opened null, and the next line then fails with NullPointerException rather than
        // moving on to another row's intent.
        for (Object[] c : calls) {
            ((JavaScriptInterface) c[0]).changeActivity((String) c[1]);
            Intent opened = nextStarted();
            assertEquals(((Class<?>) c[2]).getName(), opened.getComponent().getClassName());
            for (int i = 3; i < c.length; i += 2) {
                assertEquals(c[i + 1], opened.getStringExtra((String) c[i]));
            }
        }
    }

    /**
     * Covers the four typed requests from a NoTitleWebViewActivity page. login forwards
     * redirectUrl, position answers through a javascript: URL, picture starts the camera for a
     * result, and scanQrcode starts the scanner and passes its result back to the page.
     */
    @Test
    public void newTimesCentreLogsInSendsPositionTakesPictureAndScans() throws Exception {
        Activity centre = screen(NoTitleWebViewActivity.class, "serverweburl");
        WebView web = centre.findViewById(R.id.web_view);
        JavaScriptInterface js = bridge(web);
        js.changeActivity("{\"type\":\"login\",\"redirectUrl\":\"http://r/1\"}");
        Intent login = nextStarted();
        assertEquals(LoginaActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("http://r/1", login.getStringExtra("redirectUrl"));

        String location = "{\"longitude\":116.4,\"latitude\":39.9}";
        // commit rather than apply, so the location is written before the position request reads
        // it.
        SpUtils.getInsentce().getUserLoginInfoSP().edit().putString("location", location).commit();
        // The position call runs on its own thread, as calls from page JavaScript arrive off the
        // main thread, and is joined before the check. The reply load may still be pending after
        // the join, so the last loaded URL is waited for rather than asserted at once.
        Thread page = new Thread(() -> js.changeActivity("{\"type\":\"position\"}"));
        page.start();
        page.join();
        // The stored JSON must appear unchanged as the argument of getPositionFromApp.
        waitFor(() -> ("javascript:getPositionFromApp(" + location + ")").equals(shadowOf(web).getLastLoadedUrl()));

        js.changeActivity("{\"type\":\"picture\"}");
        IntentForResult camera = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(188, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        js.changeActivity("{\"type\":\"scanQrcode\"}");
        IntentForResult scan = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(11002, scan.requestCode);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Feeds RESULT_OK with result QR-1 back to the activity as the scanner's answer; the page
        // must then receive it as a quoted string argument.
        shadowOf(centre).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "QR-1"));
        assertEquals("javascript:getQrcodeFromApp('QR-1')", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Request JSON with shareType and image nested under params; both values are inserted without
     * escaping, so they must not contain quotes.
     */
    private static String poster(String shareType, String image) {
        return "{\"params\":{\"shareType\":\"" + shareType + "\",\"image\":\"" + image + "\"}}";
    }

    @Test
    public void posterSharesToPlatformsSavesLocallyAndRefusesOthers() {
        JavaScriptInterface js = bridge(screen(HDDetailsActivity.class, "hd_web"));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 30x20 PNG turned into a data URL; the part after the comma is the base64 payload, and
        // the local case later reads width 30 back from the saved file.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String image = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        // Each platform type starts a chooser, so the actual send intent is the EXTRA_INTENT
        // inside it; its text and its stream must both be set, and none of the four may raise a
        // toast.
        for (String type : new String[] {"wx", "pyq", "wb", "QQ"}) {
            js.changeActivity(poster(type, image));
            Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(type, Intent.ACTION_SEND, send.getAction());
            assertEquals("北京朝阳 多平台分享", send.getStringExtra(Intent.EXTRA_TEXT));
            assertNotNull(type, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        assertNull(ShadowToast.getLatestToast());

        js.changeActivity(poster("local", image));
        // local saves into a folder named after the package on external storage. Exactly one .jpg
        // must be there afterwards, so the PNG input has been re-encoded as JPEG.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "com.example.bjchaoyang").listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().endsWith(".jpg"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Decoding into Options fills outMimeType and outWidth; joining them lets one assertion
        // check both type and width.
        BitmapFactory.decodeFile(saved[0].getPath(), o);
        assertEquals("image/jpeg 30", o.outMimeType + " " + o.outWidth);
        // The first broadcast must be the media scan request for the saved file's Uri.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // An unknown shareType is refused with a toast that names it, and an image without a comma
        // has no payload and ends in the failure toast. Neither starts an activity, which the
        // final null read confirms.
        js.changeActivity(poster("fb", image));
        assertEquals("不支持的shareType=fb", ShadowToast.getTextOfLatestToast());
        js.changeActivity(poster("wx", "no-comma"));
        assertEquals("H5调原生分享失败！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /**
     * With an imageUrl, the shared text is title, view count, shareUrl with parameters appended,
     * and the image URL, one per line, with no stream attached. With imageUrl and viewNumString
     * empty, no localhost address may appear in the text and the stream must be an image the size
     * of the share_img_bg drawable.
     */
    @Test
    public void share4CYYXOpensSharePanelWithPageContent() throws Exception {
        JavaScriptInterface js = page(new CyyxFragment(), "cyyx");
        String img = "http://localhost:8089/img/n01.png";
        js.share4CYYX("{\"imageUrl\":\"" + img + "\",\"shareUrl\":\"http://h/s?id=1\",\"title\":\"T\",\"viewNumString\":\"阅读 12\"}");
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("T\n阅读 12\nhttp://h/s?id=1&isappinstalled=0&deviceType=android\n" + img, send.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        js.share4CYYX("{\"imageUrl\":\"\",\"shareUrl\":\"http://h/s?id=2\",\"title\":\"T2\",\"viewNumString\":\"\"}");
        send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://localhost"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap bg = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.share_img_bg);
        // Reads the shared Uri through the content resolver, as a receiving app would, and
        // compares only width and height with the drawable.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertEquals(bg.getWidth() + "x" + bg.getHeight(), shared.getWidth() + "x" + shared.getHeight());
        }
    }

    @Test
    public void voicePlayerPlaysPausesAndCloses() {
        String url = "http://localhost:8089/audio/n01.wav";
        // Gives ShadowMediaPlayer a 3000 ms clip with no preparation delay for this URL, so
        // preparing and playing that source succeed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer as it is created, in order, so get(0) belongs to the first
        // request and get(1) to the second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        JavaScriptInterface js = bridge(screen(ChannelDetailActivity.class, "url"));
        // The same URL is requested twice. The first player must end up in END, released, while
        // the second holds the source and plays.
        js.changeActivity("{\"url\":\"" + url + "\"}");
        js.changeActivity("{\"url\":\"" + url + "\"}");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        MediaPlayer player = players.get(1);
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        // The controls are the newest view in the window manager; the count check makes sure the
        // second request left only one control window.
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Activity.WINDOW_SERVICE));
        List<View> windows = wm.getViews();
        View window = windows.get(windows.size() - 1);
        Button play = window.findViewById(R.id.btn_voice_play);
        assertEquals(1, windows.stream().filter(v -> v.findViewById(R.id.btn_voice_play) != null).count());
        // Playback starts asynchronously, so the button label is read only once isPlaying is true.
        waitFor(player::isPlaying);
        assertEquals("暂停", play.getText().toString());
        // One click pauses the player and switches the label to the play text.
        play.performClick();
        assertFalse(player.isPlaying());
        assertEquals("播放", play.getText().toString());
        // Closing must release the player and remove its window from the window manager.
        window.findViewById(R.id.btn_voice_close).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(wm.getViews().contains(window));

        // A request without url only raises a toast.
        js.changeActivity("{}");
        assertEquals("语音播报地址为空！", ShadowToast.getTextOfLatestToast());
    }
}
