package com.example.bjchaoyang.widget;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * One turn of the view about its vertical axis (seen head on, so the width follows the cosine).
 */
public class MyYAnimation extends Animation {

    private float centerX;

    public MyYAnimation() {
        setDuration(500);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        matrix.setScale((float) Math.cos(2 * Math.PI * interpolatedTime), 1, centerX, 0);
    }
}
