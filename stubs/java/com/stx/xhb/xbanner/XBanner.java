// Stand-in for the XBanner 1.x library: a ViewPager of ImageViews built by setData, each filled through
// XBannerAdapter.loadBanner; a tap reports its position; auto play turns the page every 5 s between
// startAutoPlay and stopAutoPlay. Tips are not shown.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.List;

public class XBanner extends FrameLayout {
    private static final int AUTO_PLAY_TIME = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager viewPager;
    private XBannerAdapter adapter;
    private OnItemClickListener onItemClickListener;

    private final Runnable autoSwitch = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && viewPager.getAdapter().getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount(), true);
            }
            handler.postDelayed(this, AUTO_PLAY_TIME);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call replaces the whole ViewPager. No page indicator is drawn here, unlike XBanner,
     * which shows indicator points.
     */
    public void setData(final List<String> urls, List<String> tips) {
        if (viewPager != null) {
            removeView(viewPager);
        }
        viewPager = new ViewPager(getContext());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(XBanner.this, position);
                        }
                    }
                });
                if (adapter != null) {
                    adapter.loadBanner(XBanner.this, imageView, position);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(viewPager, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
    }

    /** Only Transformer.Default exists: the ViewPager's own slide. */
    public void setPageTransformer(Transformer transformer) {
    }

    /** The page change keeps the ViewPager's own animation time. */
    public void setPageChangeDuration(int duration) {
    }

    public void startAutoPlay() {
        stopAutoPlay();
        handler.postDelayed(autoSwitch, AUTO_PLAY_TIME);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoSwitch);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }
}
