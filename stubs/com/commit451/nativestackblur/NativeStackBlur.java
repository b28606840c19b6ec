/*
 * Stand-in for NativeStackBlur (com.commit451.nativestackblur), written for this project: a blur
 * in Java instead of native code. Two box passes, one along the rows and one along the columns;
 * pixels past an edge repeat the edge.
 */
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public class NativeStackBlur {

    /**
     * A new bitmap, blurred with the given radius; radius 0 gives an unblurred copy.
     */
    public static Bitmap process(Bitmap original, int radius) {
        int width = original.getWidth();
        int height = original.getHeight();
        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius > 0) {
            int[] turned = new int[pixels.length];
            blurRows(pixels, turned, width, height, radius);
            blurRows(turned, pixels, height, width, radius);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Blurs each row of in (width x height) and writes it as a column of out (height x width).
     */
    private static void blurRows(int[] in, int[] out, int width, int height, int radius) {
        int window = 2 * radius + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int[] sum = new int[4];
            for (int i = -radius; i <= radius; i++) {
                add(sum, in[row + Math.max(0, Math.min(width - 1, i))], 1);
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = (sum[0] / window) << 24 | (sum[1] / window) << 16
                        | (sum[2] / window) << 8 | sum[3] / window;
                add(sum, in[row + Math.min(width - 1, x + radius + 1)], 1);
                add(sum, in[row + Math.max(0, x - radius)], -1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * (pixel >> 16 & 0xff);
        sum[2] += sign * (pixel >> 8 & 0xff);
        sum[3] += sign * (pixel & 0xff);
    }
}
