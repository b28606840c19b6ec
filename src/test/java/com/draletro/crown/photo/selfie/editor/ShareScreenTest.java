/*
 * Drives SaveActivity on a saved JPEG, mostly created but not resumed. It shows the picture, sends
 * it through a chooser, opens MainActivity from home, and finishes once resumed. Its rate control
 * shows the dialog, whose close sets rate_type to -1; back then restores 1 and goes home. Back
 * after leaving for the chooser and coming back finishes the screen.
 */
package com.draletro.crown.photo.selfie.editor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.draletro.crown.photo.selfie.editor.activity.MainActivity;
import com.draletro.crown.photo.selfie.editor.activity.SaveActivity;
import com.draletro.crown.photo.selfie.editor.customlibs.rateme.RateMeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share screen sits behind the package check: each test acts on it created, not resumed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest extends AppTestSupport {

    /**
     * Writes the test photo as a JPEG in the cache, passes its path as "picture_path", and returns
     * a controller that is only created.
     */
    private static ActivityController<SaveActivity> shareScreen() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo().compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)
                .putExtra("picture_path", file.getAbsolutePath());
        return Robolectric.buildActivity(SaveActivity.class, intent).create();
    }

    @Test
    public void showsThePictureSharesItGoesHomeAndFinishesOnceResumed() throws IOException {
        ActivityController<SaveActivity> controller = shareScreen();
        SaveActivity share = controller.get();
        // 120 is the test photo's width, so the picture is shown at its full size.
        assertEquals(120, shown((ImageView) share.findViewById(R.id.picture)).getWidth());

        share.findViewById(R.id.activity_save_share_content_imageV).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT, and that intent carries the picture
        // as EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.activity_save_home_img).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        // The test expects resuming to finish the screen, which is why the other steps act on it
        // before resume.
        controller.start().resume();
        assertTrue(share.isFinishing());
    }

    @Test
    public void rateShowsTheDialogAndItsCrossReachesTheListenerThenBackGoesHome() throws IOException {
        // Started but not resumed, so the screen stays open for the dialog.
        SaveActivity share = shareScreen().start().get();
        share.findViewById(R.id.activity_save_rate_app_imageV).performClick();
        idle();
        // The rate dialog is shown under the "custom-dialog" tag.
        RateMeDialog rateMe = (RateMeDialog) share.getFragmentManager().findFragmentByTag("custom-dialog");
        Dialog dialog = rateMe.getDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.rateme_close).performClick();
        idle();
        // The cross sets rate_type to -1; AppTestSupport puts it back to 1 before each test.
        assertEquals(-1, SaveActivity.rate_type);

        share.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        // Back sets rate_type to 1 again besides going home.
        assertEquals(1, SaveActivity.rate_type);
    }

    @Test
    public void backAfterLeavingForTheShareChooserClosesTheScreen() throws IOException {
        ActivityController<SaveActivity> controller = shareScreen().start();
        SaveActivity share = controller.get();
        share.findViewById(R.id.activity_save_share_content_imageV).performClick();
        // Pausing, stopping and restarting stands in for leaving for the chooser and returning;
        // back then finishes the screen.
        controller.pause().stop().restart();
        share.onBackPressed();
        assertTrue(share.isFinishing());
    }
}
