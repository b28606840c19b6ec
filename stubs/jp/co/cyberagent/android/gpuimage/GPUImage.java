/*
 * Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), written for this project. GPUImage is
 * a GPU renderer and is not rebuilt: this stand-in does each filter's pixel work on the CPU, so
 * that every filter and blend really changes the picture.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {

    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Nothing to schedule: the CPU work is done in getBitmapWithFilterApplied.
     */
    public void requestRender() {
    }

    public Bitmap getBitmapWithFilterApplied() {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        filter.filterPixels(pixels, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
