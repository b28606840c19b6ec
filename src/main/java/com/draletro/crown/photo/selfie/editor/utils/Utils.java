package com.draletro.crown.photo.selfie.editor.utils;

import android.content.Context;

/**
 * The sizes, read at the last layout, that the sticker and text views place and size themselves
 * by.
 */
public class Utils {

    private int[] canvasSize;

    private Utils(int[] canvasSize) {
        this.canvasSize = canvasSize;
    }

    /**
     * mainSize is the editor's area and canvasSize the picture's, each {width, height}.
     */
    public static Utils getInstance(Context context, int[] mainSize, int[] canvasSize) {
        return new Utils(canvasSize);
    }

    /**
     * The width of the picture's canvas, in pixels.
     */
    public int getCanvasWidth() {
        return canvasSize[0];
    }
}
