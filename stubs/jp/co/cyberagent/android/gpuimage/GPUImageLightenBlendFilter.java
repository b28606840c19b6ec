/*
 * Stand-in for GPUImage's GPUImageLightenBlendFilter (jp.co.cyberagent.android.gpuimage), written
 * for this project: keeps the lighter of the two values.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLightenBlendFilter extends GPUImageTwoInputFilter {

    @Override
    float blend(float base, float overlay) {
        return Math.max(base, overlay);
    }
}
