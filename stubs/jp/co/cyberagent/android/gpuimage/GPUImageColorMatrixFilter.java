/*
 * Stand-in for GPUImage's GPUImageColorMatrixFilter (jp.co.cyberagent.android.gpuimage), written
 * for this project. Each output channel (R, G, B, A) is the matching row of the 4x4 matrix (row
 * after row) times the input channels; intensity mixes the result with the input.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageColorMatrixFilter extends GPUImageFilter {

    private final float intensity;
    private final float[] colorMatrix;

    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }

    @Override
    void filterPixels(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            float[] in = {Color.red(pixel), Color.green(pixel), Color.blue(pixel), Color.alpha(pixel)};
            int[] out = new int[4];
            for (int row = 0; row < 4; row++) {
                float value = 0;
                for (int column = 0; column < 4; column++) {
                    value += colorMatrix[row * 4 + column] * in[column];
                }
                value = intensity * value + (1 - intensity) * in[row];
                out[row] = Math.max(0, Math.min(255, Math.round(value)));
            }
            pixels[i] = Color.argb(out[3], out[0], out[1], out[2]);
        }
    }
}
