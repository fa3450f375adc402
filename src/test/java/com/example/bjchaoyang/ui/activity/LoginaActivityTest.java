/*
 * Covers logging in from the home screen and the night switch on MyPageActivity. logIn is public
 * static for reuse by other tests: it builds the login screen from the given intent, types phone
 * and password, and clicks the login button. After a login the home screen must swap its
 * not-logged-in row for the avatar once resumed. Both the avatar and the my page head image must
 * show the stored head image, compared by one pixel. The night test counts TextView windows held
 * by the window manager.
 */
package com.example.bjchaoyang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.bjchaoyang.AppTest;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.ui.activity.my.MyPageActivity;
import com.example.bjchaoyang.util.SpUtils;

import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginaActivityTest extends AppTest {

    /** Fills in and submits the login screen the intent opens. */
    public static LoginaActivity logIn(Intent intent, String phone, String password) {
        LoginaActivity login = Robolectric.buildActivity(LoginaActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * The drawable may be set only after a download, so this polls until it is a bitmap whose
     * pixel (1,1) equals the expected colour.
     */
    private static void waitForImage(ImageView view, int pixel) {
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1) == pixel);
    }

    @Test
    public void loginFromHomeShowsUserOnHomeAndMyPage() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        ImageView my = main.findViewById(R.id.img_My);
        View notLogin = main.findViewById(R.id.ll_not_login);
        assertEquals(View.VISIBLE, notLogin.getVisibility());
        assertEquals(View.GONE, my.getVisibility());
        notLogin.performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginaActivity.class.getName(), toLogin.getComponent().getClassName());

        // An empty password must be refused with the toast. The same intent is then reused for a
        // real login.
        logIn(toLogin, "13800005678", "");
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        LoginaActivity login = logIn(toLogin, "13800005678", "pw");
        // A successful login finishes the login screen; the home screen must show the logged-in
        // state after a pause and resume.
        waitFor(login::isFinishing);
        home.pause().resume();
        assertEquals(View.GONE, notLogin.getVisibility());
        assertEquals(View.VISIBLE, my.getVisibility());
        String headImg = SpUtils.getInsentce().getLoginImg();
        // Downloads the stored avatar URL directly to get the reference colour the shown images
        // are compared with.
        int pixel = BitmapFactory.decodeStream(new URL(headImg).openStream()).getPixel(0, 0);
        waitForImage(my, pixel);

        my.performClick();
        Intent toMy = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPageActivity.class.getName(), toMy.getComponent().getClassName());
        MyPageActivity page = Robolectric.buildActivity(MyPageActivity.class, toMy).setup().get();
        // For phone 13800005678 the expected nickname ends in its last four digits, 5678.
        assertEquals("用户5678", ((TextView) page.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("13800005678", ((TextView) page.findViewById(R.id.tv_telephone)).getText().toString());
        waitForImage(page.findViewById(R.id.iv_head_img), pixel);
    }

    /**
     * Counts the TextView views held by the window manager shadow; each night overlay is one of
     * them.
     */
    private static long overlays(Activity activity) {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews().stream()
                .filter(v -> v instanceof TextView).count();
    }

    /**
     * Switching on in one page adds one overlay. A page created afterwards starts checked and adds
     * its own, giving two. Switching off removes one at once, and the other goes only when the
     * second page resumes.
     */
    @Test
    public void nightSwitchDimsEveryScreenUntilTurnedOff() {
        MyPageActivity page = Robolectric.buildActivity(MyPageActivity.class).setup().get();
        Switch night = page.findViewById(R.id.switch_night_mode);
        night.performClick();
        assertEquals(1, overlays(page));
        ActivityController<MyPageActivity> other = Robolectric.buildActivity(MyPageActivity.class).setup();
        assertTrue(((Switch) other.get().findViewById(R.id.switch_night_mode)).isChecked());
        assertEquals(2, overlays(page));
        night.performClick();
        assertEquals(1, overlays(page));
        other.pause().resume();
        assertEquals(0, overlays(page));
    }
}
