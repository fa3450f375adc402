// Stand-in for PictureSelector 2.x's PictureMimeType (the call the app makes).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofAll() {
        return 0;
    }
}
