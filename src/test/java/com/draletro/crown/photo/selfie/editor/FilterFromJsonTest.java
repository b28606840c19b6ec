/*
 * Checks that a filter config which cannot be read leaves the test photo unchanged once applied.
 */
package com.draletro.crown.photo.selfie.editor;

import android.content.Context;
import android.graphics.Bitmap;

import com.draletro.crown.photo.selfie.editor.activity.utils.Processing;
import com.draletro.crown.photo.selfie.editor.utils.Filters.FilterFromJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FilterFromJsonTest {

    @Test
    public void unreadableConfigLeavesThePictureAsItIs() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = AppTestSupport.photo();
        // This asset does not exist, so createFiltreFromJson falls back to the plain
        // GPUImageFilter and both halves keep their colours.
        Bitmap result = Processing.applyFilter(context, photo,
                new FilterFromJson(context, "fx_config/missing.json").createFiltreFromJson());
        assertEquals(photo.getPixel(10, 10), result.getPixel(10, 10));
        assertEquals(photo.getPixel(110, 70), result.getPixel(110, 70));
    }
}
