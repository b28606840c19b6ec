/*
 * Stand-in for AmniXSkinSmooth (com.amnix.skinsmoothness), written for this project: smooths the
 * stored bitmap in Java by blurring it, the more the higher the value.
 */
package com.amnix.skinsmoothness;

import android.graphics.Bitmap;

import com.commit451.nativestackblur.NativeStackBlur;

public class AmniXSkinSmooth {

    private static final AmniXSkinSmooth INSTANCE = new AmniXSkinSmooth();
    private Bitmap stored;

    public static AmniXSkinSmooth getInstance() {
        return INSTANCE;
    }

    public void storeBitmap(Bitmap bitmap, boolean recycle) {
        stored = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (recycle) {
            bitmap.recycle();
        }
    }

    public void initSdk() {
    }

    /**
     * Every 10 of the value widen the blur by one pixel.
     */
    public void startSkinSmoothness(float value) {
        stored = NativeStackBlur.process(stored, (int) Math.ceil(value / 10f));
    }

    public Bitmap getBitmapAndFree() {
        Bitmap result = stored;
        stored = null;
        return result;
    }

    public void unInitSdk() {
    }
}
