/*
 * Stand-in for GPUImage's GPUImageTwoInputFilter (jp.co.cyberagent.android.gpuimage), written for
 * this project: the second image is scaled to the picture and blended over it channel by channel,
 * as far as the second image's alpha reaches.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

public abstract class GPUImageTwoInputFilter extends GPUImageFilter {

    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The blended value of one channel, base and overlay from 0 to 1.
     */
    abstract float blend(float base, float overlay);

    @Override
    void filterPixels(int[] pixels, int width, int height) {
        int[] overlay = new int[width * height];
        Bitmap.createScaledBitmap(bitmap, width, height, true).getPixels(overlay, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int base = pixels[i];
            float alpha = Color.alpha(overlay[i]) / 255f;
            pixels[i] = Color.argb(Color.alpha(base),
                    channel(Color.red(base), Color.red(overlay[i]), alpha),
                    channel(Color.green(base), Color.green(overlay[i]), alpha),
                    channel(Color.blue(base), Color.blue(overlay[i]), alpha));
        }
    }

    private int channel(int base, int overlay, float alpha) {
        float b = base / 255f;
        float blended = blend(b, overlay / 255f);
        return Math.round(255 * (b + (blended - b) * alpha));
    }
}
