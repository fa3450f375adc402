/*
 * Base activity that applies stored display settings each time a subclass resumes. For night mode
 * it adds a half-transparent black view over the whole window through the WindowManager, and for
 * day mode it removes that view. When the saved main colour is "B" it also draws the whole window
 * in grayscale. night() and day() share one overlay view that is created once and reused, and
 * onDestroy calls day() so the overlay does not outlive the activity. The class also offers a
 * reminder dialog that slides up from the bottom.
 */
package com.example.bjchaoyang.base;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.bjchaoyang.R;
import com.example.bjchaoyang.util.SpUtils;

/**
 * BaseActivity
 */

public class BaseActivity extends AppCompatActivity {


    /**
     * Set in onCreate; night() and day() use it, so they depend on onCreate having run first.
     */
    private WindowManager mWindowManager;
    /**
     * Created lazily and kept, so day() removes the same instance that night() added.
     */
    private View mNightView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

    }

    public void night() {

        // The overlay is neither focusable nor touchable, so taps and key events pass through to
        // the activity underneath. TRANSLUCENT lets its alpha blend with the content below.
        WindowManager.LayoutParams l = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        l.gravity = Gravity.BOTTOM;
        l.y = 10;
        if (mNightView == null) {
            mNightView = new TextView(this);
            // Alpha 0x80 (128 of 255, about 50%) over black dims the screen by roughly half.
            mNightView.setBackgroundColor(0x80000000);
        }
        // addView throws if the overlay is already attached, for example when night() runs on two
        // resumes in a row. The exception is ignored, so the overlay that is already attached
        // simply stays.
        try{
            mWindowManager.addView(mNightView, l);
        }catch(Exception e){

        }

    }

    public void day() {
        // removeView throws when the overlay was never added, as on a first resume in day mode.
        // Ignoring that lets day() be called any number of times.
        try{
            mWindowManager.removeView(mNightView);
        }catch(Exception e){

        }
    }

    public void showRemindDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.remind_dialog, null);
        /**使用的style*/
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        //设置Window的Attributes属性
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        //x,y表示相对于原始位置的偏移
        attributes.x = 0;
        // Offsetting y by the full display height pushes the dialog to the bottom of the screen.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        attributes.y = height;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Pushes the edited attributes to the dialog window so the position and width take effect
        // before show().
        dialog.onWindowAttributesChanged(attributes);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The tv_qu view closes the dialog, and a touch outside it also cancels it.
        TextView tv = inflate.findViewById(R.id.tv_qu);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }



    @Override
    protected void onResume() {
        // Only the exact value "mode_open" turns on night mode. A missing key yields "null_mode"
        // and so falls to day().
        SharedPreferences mModeSharedP     = getSharedPreferences("mode_switch", BaseActivity.MODE_PRIVATE);
        String            strNightModeTag  = mModeSharedP.getString("tag_mode", "null_mode");
        if (strNightModeTag.equals("mode_open")) {
            night();
        } else {
            day();
        }
        // Grayscale is only turned on here, never off, so once applied it stays on this window for
        // as long as the activity lives.
        if ("B".equals(SpUtils.getInsentce().getAppMainColor())){
            changeToBlackWhite();
        }
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the overlay so the WindowManager keeps no view added by the finished activity.
        day();
    }

    /**
     * A saturation of 0 maps every colour to its gray level. Drawing the decor view on a hardware
     * layer with this paint filters every child view at once.
     */
    private void changeToBlackWhite(){
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();//颜色矩阵
        cm.setSaturation(0);//饱和度 0为灰色 1为原色
        paint.setColorFilter(new ColorMatrixColorFilter(cm));

        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
