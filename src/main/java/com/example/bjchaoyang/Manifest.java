/*
 * Holds the app's custom permission name as a string constant.
 */
package com.example.bjchaoyang;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.example.bjchaoyang.permission.JPUSH_MESSAGE";
    }
}
