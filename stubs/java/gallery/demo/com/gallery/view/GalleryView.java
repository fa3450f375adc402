// Stand-in for the photo-gallery library's GalleryView: a black layer over the screen, hidden until
// showPhotoGallery pages through the photos (loaded with Glide) from the given index; a tap hides it.
package gallery.demo.com.gallery.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import gallery.demo.com.gallery.model.GalleryPhotoModel;

import java.util.List;

public class GalleryView extends FrameLayout {

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
    }

    public void showPhotoGallery(int index, final List<GalleryPhotoModel> photos, ImageView from) {
        removeAllViews();
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setVisibility(GONE);
                    }
                });
                Glide.with(getContext()).load(photos.get(position).url).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setCurrentItem(index, false);
        setVisibility(VISIBLE);
    }
}
