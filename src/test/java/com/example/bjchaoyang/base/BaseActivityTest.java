/*
 * Checks three behaviours of BaseActivity. A dimming overlay window exists only while the tag_mode
 * value in the mode_switch preferences is mode_open; it follows changes across pause and resume
 * and is gone after destroy. A zero-saturation hardware layer greys the decor view when the app's
 * main colour is B. showRemindDialog places a dialog at the bottom that its tv_qu view dismisses.
 * Overlay presence is read from the window manager's views after the main looper idles.
 */
package com.example.bjchaoyang.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.example.bjchaoyang.AppTest;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.util.SpUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class BaseActivityTest extends AppTest {

    /**
     * Idles the main looper first so pending window adds and removes take effect. The overlay is
     * recognised by a ColorDrawable of 0x80000000, black at alpha 0x80, on a view still attached.
     */
    private static boolean overlaid(BaseActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews().stream().anyMatch(v -> v.isAttachedToWindow() && v.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) v.getBackground()).getColor() == 0x80000000);
    }

    /**
     * commit writes synchronously, so the next lifecycle step already sees the new mode.
     */
    private static void setMode(String mode) {
        RuntimeEnvironment.getApplication().getSharedPreferences("mode_switch", Context.MODE_PRIVATE)
                .edit().putString("tag_mode", mode).commit();
    }

    @Test
    public void nightOverlayOnlyWhileModeOpen() {
        setMode("mode_open");
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        assertTrue(overlaid(activity));
        setMode("mode_close");
        // Pause and resume alone must apply the new mode; the activity is not recreated.
        controller.pause().resume();
        assertFalse(overlaid(activity));
        setMode("mode_open");
        controller.pause().resume();
        assertTrue(overlaid(activity));
        // Once destroyed, no matching overlay may remain attached.
        controller.pause().stop().destroy();
        assertFalse(overlaid(activity));
    }

    @Test
    public void colourBGreysTheWindowOthersDoNot() throws Exception {
        View normal = Robolectric.setupActivity(BaseActivity.class).getWindow().getDecorView();
        // With the default colour the decor view has no layer at all.
        assertEquals(View.LAYER_TYPE_NONE, normal.getLayerType());

        SpUtils.getInsentce().setAppMainColor("B");
        View grey = Robolectric.setupActivity(BaseActivity.class).getWindow().getDecorView();
        assertEquals(View.LAYER_TYPE_HARDWARE, grey.getLayerType());
        // The layer paint has no public getter, so reflection reads the mLayerPaint field to get
        // its colour filter.
        Field paint = View.class.getDeclaredField("mLayerPaint");
        paint.setAccessible(true);
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) ((Paint) paint.get(grey)).getColorFilter()).getColorMatrix(matrix);
        ColorMatrix saturation0 = new ColorMatrix();
        saturation0.setSaturation(0);
        // setSaturation(0) gives the standard greyscale matrix; delta 0 requires the filter's
        // matrix to match it exactly.
        assertArrayEquals(saturation0.getArray(), matrix.getArray(), 0);
    }

    @Test
    public void remindDialogShowsAtTheBottomAndCancelCloses() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        activity.showRemindDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's y offset must equal the display height, which is what places it at the
        // bottom here.
        assertEquals(activity.getWindowManager().getDefaultDisplay().getHeight(), dialog.getWindow().getAttributes().y);
        dialog.findViewById(R.id.tv_qu).performClick();
        assertFalse(dialog.isShowing());
    }
}
