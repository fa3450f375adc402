package com.example.bjchaoyang.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.example.bjchaoyang.adapter.NoScrollHorizontalViewPager;

/**
 * A ViewPager that does not follow swipes unless setScroll(true) is called.
 */
public class NoScrollViewPager extends NoScrollHorizontalViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        setSlide(scroll);
    }
}
