/*
 * Drives the app from SplashActivity to MainActivity using the intent the splash started. It then
 * waits until the channel tabs, banner and both lists hold data before reading the screen. The
 * visible texts come from a depth-first walk over the decor view and three of them must be
 * present. The drawn screen is written as a PNG under target.
 */
package com.example.bjchaoyang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.bjchaoyang.ui.activity.MainActivity;
import com.example.bjchaoyang.ui.activity.SplashActivity;
import com.stx.xhb.xbanner.XBanner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the app from its splash screen against the backend
 * stand-in, prints the visible texts of the home screen and saves a picture of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartAppTest extends AppTest {

    @Test
    public void startShowsHomeFilledFromBackend() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash hands over by finishing itself, so the started intent is read only
        // afterwards, when it is the one for MainActivity.
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        TabLayout channels = main.findViewById(R.id.message_tab);
        // && short-circuits, so the xbanner null check runs before bannerPages, which dereferences
        // the banner; count handles a missing list itself. Every part must be non-empty so that
        // the texts and the picture show a fully loaded screen.
        waitFor(() -> channels.getTabCount() > 0 && main.findViewById(R.id.xbanner) != null
                && count(main, R.id.moduleRecyclerView) > 0 && count(main, R.id.recyclerView_xihuan) > 0
                && bannerPages(main) > 0);

        View screen = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("Visible texts: " + texts);
        assertTrue(texts.contains("全部") && texts.contains("要闻") && texts.contains("市民诉求中心"));

        // Sized from the laid-out decor view. The qualifiers give a 360x760 dp screen at xhdpi, 2
        // px per dp, so 720x1520 px for a full-screen decor.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative path, resolved against the working directory of the test run.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    /**
     * Item count of the RecyclerView with that id; 0 while the view is not in the hierarchy or has
     * no adapter yet, so it can be polled safely during loading.
     */
    private static int count(MainActivity main, int id) {
        RecyclerView list = main.findViewById(id);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Page count of the banner's first child when that child is a ViewPager with an adapter,
     * otherwise 0; the banner itself must not be null.
     */
    private static int bannerPages(MainActivity main) {
        XBanner banner = main.findViewById(R.id.xbanner);
        View pager = banner.getChildCount() > 0 ? banner.getChildAt(0) : null;
        return pager instanceof ViewPager && ((ViewPager) pager).getAdapter() != null
                ? ((ViewPager) pager).getAdapter().getCount() : 0;
    }

    /**
     * Parent before children. A view that is not shown cuts off its whole branch, and a TextView
     * counts only if its text is non-empty and some part of it is on screen by
     * getGlobalVisibleRect, so clipped or scrolled-away text is left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
