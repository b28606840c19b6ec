/*
 * Drives CropActivity from an image path. A readable picture shows the cropper, the second ratio
 * item gives a square crop, and saving starts EditActivity and finishes the cropper; an unreadable
 * path keeps the cropper hidden while close still finishes it.
 */
package com.draletro.crown.photo.selfie.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.draletro.crown.photo.selfie.editor.activity.BaseActivity;
import com.draletro.crown.photo.selfie.editor.activity.CropActivity;
import com.draletro.crown.photo.selfie.editor.activity.EditActivity;
import com.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropTest extends AppTestSupport {

    /**
     * The path goes in the "imageuri" extra, and the pending UI tasks run before returning, so any
     * loading is over before the asserts.
     */
    private static CropActivity crop(String imageUri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("imageuri", imageUri);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        idle();
        return crop;
    }

    @Test
    public void fixedRatioCropsAndSaveHandsTheCropToTheEditor() throws IOException {
        // The 120 x 80 test photo is written as a real PNG in the cache dir, so the cropper reads
        // an actual file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropActivity crop = crop(file.getAbsolutePath());
        assertEquals(View.VISIBLE, crop.findViewById(R.id.rl_cropper_layout).getVisibility());

        // Position 1 of the ratio menu is expected to give a square; the delta of 1 allows
        // rounding, so 80 by 79 still passes.
        clickItem((RecyclerView) crop.findViewById(R.id.BottomMenuRecycleView), 1);
        Bitmap square = ((CropImageView) crop.findViewById(R.id.iv_cropview)).getCroppedImage();
        assertEquals(square.getWidth(), square.getHeight(), 1);

        crop.findViewById(R.id.saveBtn).performClick();
        // Read from the application's shadow, which records the activity that the cropper started.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(crop.isFinishing());

        // The editor is built from the very intent the cropper started, and assertSame checks that
        // it shows the same bitmap object kept in BaseActivity, not merely equal pixels.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        idle();
        assertSame(BaseActivity.getFinalCropedImage(), shown((ImageView) editor.findViewById(R.id.iv_gestureView)));
    }

    @Test
    public void unreadableImageLeavesTheCropperHiddenAndCloseLeaves() {
        // No file exists at this path, so the image cannot be read.
        CropActivity crop = crop("/no/such/photo.png");
        assertEquals(View.INVISIBLE, crop.findViewById(R.id.rl_cropper_layout).getVisibility());
        crop.findViewById(R.id.closeBtn).performClick();
        assertTrue(crop.isFinishing());
    }
}
