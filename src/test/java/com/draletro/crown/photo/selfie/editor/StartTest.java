/*
 * Checks that picking a photo in MainActivity asks for any image through GET_CONTENT and that the
 * returned URI goes on to CropActivity as a string.
 */
package com.draletro.crown.photo.selfie.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.draletro.crown.photo.selfie.editor.activity.CropActivity;
import com.draletro.crown.photo.selfie.editor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void pickedPhotoOpensCropActivityWithItsUri() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_pick).performClick();

        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The URI is only passed on as text, so nothing has to exist behind it.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Hands the activity an OK result for the pick request, as if the picker returned this
        // URI.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // CropActivity gets the URI in the "imageuri" extra, the same extra CropTest passes a file
        // path in.
        assertEquals(picked.toString(), crop.getStringExtra("imageuri"));
    }
}
