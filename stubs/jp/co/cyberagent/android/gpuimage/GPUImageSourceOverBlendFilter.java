/*
 * Stand-in for GPUImage's GPUImageSourceOverBlendFilter (jp.co.cyberagent.android.gpuimage),
 * written for this project: draws the second image over the picture.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSourceOverBlendFilter extends GPUImageTwoInputFilter {

    @Override
    float blend(float base, float overlay) {
        return overlay;
    }
}
