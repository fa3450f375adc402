/*
 * Small helpers for turning any Drawable into a Bitmap, comparing dotted version strings part by
 * part, and reading the app's own version name.
 */
package com.example.bjchaoyang.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class CommonUtils {

    /**
     * A BitmapDrawable yields its own bitmap; any other drawable is drawn onto a new ARGB_8888
     * bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a plain color, report -1, so each side is
        // clamped to at least 1 pixel, giving a 1x1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // setBounds changes the drawable passed in, and it keeps these bounds afterwards.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Compares dotted numeric versions: -1 when first is lower, 0 when equal, 1 when higher.
     * Missing parts count as 0.
     */
    public static int compareVersion(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        // Parts are compared as numbers. "1.10" against "1.9" returns 1 because 10 > 9, and "1.0"
        // against "1" returns 0 because the missing part counts as 0. A part that is not numeric
        // throws NumberFormatException.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
