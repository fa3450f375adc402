// Stand-in for UMeng Share's UMImage: an image given as bytes, a Bitmap or a URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UMImage {
    public CompressStyle compressStyle;
    public Bitmap bitmap;
    public String url;

    public UMImage(Context context, byte[] data) {
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }

    /** The stand-in shares the image itself; a thumbnail is not sent. */
    public void setThumb(UMImage thumb) {
    }

    public enum CompressStyle {
        SCALE
    }
}
