/*
 * Creates a directory path when it is missing, and exposes the device id stored by SpUtils.
 */
package com.example.bjchaoyang.util;

import java.io.File;

public class Utils {

    public static boolean createDir(String path) {
        File dir = new File(path);
        // True when the path is already a directory or mkdirs created it along with its parents;
        // false if a file stands there or creation fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static String getDeviceId() {
        return SpUtils.getInsentce().getDeviceId();
    }
}
