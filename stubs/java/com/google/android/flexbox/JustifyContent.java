// Stand-in for flexbox-layout's JustifyContent constants (the one the app uses).
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;
}
