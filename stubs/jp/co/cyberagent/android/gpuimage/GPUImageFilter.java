/*
 * Stand-in for GPUImage's GPUImageFilter (jp.co.cyberagent.android.gpuimage), written for this
 * project: the plain filter passes the picture through unchanged.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    /**
     * Changes, in place, the ARGB pixels of a picture of the given size, row by row.
     */
    void filterPixels(int[] pixels, int width, int height) {
    }
}
