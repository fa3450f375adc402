// Stand-in for flexbox-layout's FlexWrap constants (the one the app uses).
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int WRAP = 1;
}
