// Stand-in for flexbox-layout's AlignItems constants (the one the app uses).
package com.google.android.flexbox;

public final class AlignItems {
    public static final int STRETCH = 4;
}
