/*
 * Stand-in for GPUImage's GPUImageOverlayBlendFilter (jp.co.cyberagent.android.gpuimage), written
 * for this project: overlay blend, darkening dark parts and lightening light parts.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {

    @Override
    float blend(float base, float overlay) {
        return base < 0.5f ? 2 * base * overlay : 1 - 2 * (1 - base) * (1 - overlay);
    }
}
