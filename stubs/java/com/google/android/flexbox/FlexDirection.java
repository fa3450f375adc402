// Stand-in for flexbox-layout's FlexDirection constants (the one the app uses).
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;
}
