/*
 * Stand-in for GPUImage's GPUImageFilterGroup (jp.co.cyberagent.android.gpuimage), written for this
 * project: applies its filters in the order they were added.
 */
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {

    private final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    void filterPixels(int[] pixels, int width, int height) {
        for (GPUImageFilter filter : filters) {
            filter.filterPixels(pixels, width, height);
        }
    }
}
