/*
 * Stand-in for MultiTouchListener (com.myandroid.views), written for this project: one finger drags
 * the touched view, two fingers pinch-scale and rotate it, each where its flag allows.
 */
package com.myandroid.views;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {

    public boolean isTranslateEnabled = true;
    public boolean isRotateEnabled = true;
    public boolean isScaleEnabled = true;
    private float lastX, lastY, lastSpan, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    float angle = angle(event);
                    if (isScaleEnabled && lastSpan > 0) {
                        view.setScaleX(view.getScaleX() * span / lastSpan);
                        view.setScaleY(view.getScaleY() * span / lastSpan);
                    }
                    if (isRotateEnabled) {
                        view.setRotation(view.getRotation() + angle - lastAngle);
                    }
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    if (isTranslateEnabled) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
