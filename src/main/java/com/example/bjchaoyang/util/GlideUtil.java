package com.example.bjchaoyang.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.bjchaoyang.R;

/**
 * Image loading with the default picture shown while loading and on failure.
 */
public class GlideUtil {

    private static final GlideUtil INSTANCE = new GlideUtil();

    public static GlideUtil getInstance() {
        return INSTANCE;
    }

    private static RequestOptions defaultOptions() {
        return new RequestOptions().placeholder(R.mipmap.place).error(R.mipmap.place);
    }

    public void intoDefault(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(defaultOptions()).into(imageView);
    }

    /**
     * The size and shape arguments are not applied: the image loads as in the 3-argument form.
     */
    public void intoDefault(Context context, String url, ImageView imageView, float widthRatio,
                            float heightRatio, boolean round, int radius) {
        intoDefault(context, url, imageView);
    }

    public void loadNewsCover(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(defaultOptions().centerCrop()).into(imageView);
    }
}
