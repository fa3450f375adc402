package com.example.bjchaoyang.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止横向viewpage滑动
 */
public class NoScrollHorizontalViewPager extends ViewPager {
    //false：不滑动 true:可以滑动
    private boolean isSlide = false;

    public NoScrollHorizontalViewPager(Context context) {
        super(context);
    }

    public NoScrollHorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    /**
     * Returning false lets every touch reach the child pages; with sliding on, the pager takes only
     * the gestures it recognises as a horizontal drag, so taps still reach them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isSlide){
            //可以滑动
            return super.onInterceptTouchEvent(ev);
        }else {
            //不可滑动
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isSlide && super.onTouchEvent(ev);
    }
}
