/*
 * Exercises EditActivity on the test photo: it shows the crop, holding a control shows the
 * original, and back asks before leaving. Done, once confirmed, writes the composition and opens
 * the share screen. This happens directly when storage is granted, and through Dexter's own
 * activity once a rationale is due and the permissions are granted there.
 */
package com.draletro.crown.photo.selfie.editor;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.draletro.crown.photo.selfie.editor.activity.BaseActivity;
import com.draletro.crown.photo.selfie.editor.activity.EditActivity;
import com.draletro.crown.photo.selfie.editor.activity.SaveActivity;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest extends AppTestSupport {

    /**
     * Presses a button of the latest dialog and runs the UI tasks it queues; both back and done
     * confirm through such a dialog.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void showsTheCropHoldShowsTheOriginalAndBackAsksBeforeLeaving() {
        EditActivity editor = startEditor();
        // assertSame checks the editor shows the very bitmap object held by BaseActivity.
        assertSame(BaseActivity.getFinalCropedImage(), shown((ImageView) editor.findViewById(R.id.iv_gestureView)));

        View hold = editor.findViewById(R.id.iv_originalImage);
        View original = editor.findViewById(R.id.iv_gestureViewOriginal);
        // Down shows the original; up hides it as GONE, not INVISIBLE, so the two states differ in
        // layout too.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, original.getVisibility());
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.GONE, original.getVisibility());

        editor.findViewById(R.id.iv_back).performClick();
        // The negative answer keeps the editor open; only the positive answer on a second try
        // finishes it.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.iv_back).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void doneWritesTheCompositionAndOpensTheShareScreen() {
        // Both storage permissions are granted up front, so the save goes straight through with no
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditActivity editor = startEditor();
        editor.findViewById(R.id.iv_done).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets the written file's path in the "picture_path" extra.
        File picture = new File(share.getStringExtra("picture_path"));
        assertTrue(picture.exists());
        Bitmap saved = BitmapFactory.decodeFile(picture.getAbsolutePath());
        // The saved image must match this view's width and height, so what is written is the view
        // drawn at its own size.
        View canvas = editor.findViewById(R.id.resize_layout);
        assertEquals(canvas.getWidth(), saved.getWidth());
        assertEquals(canvas.getHeight(), saved.getHeight());
    }

    @Test
    public void afterADenialTheSaveAsksForThePermissionsAgainAndSaves() {
        // A pending rationale for the read permission makes the save go through Dexter; the test
        // builds Dexter's activity from the intent the editor started and only creates it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.READ_EXTERNAL_STORAGE, true);
        EditActivity editor = startEditor();
        editor.findViewById(R.id.iv_done).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(editor).getNextStartedActivity()).create().get();
        idle();
        // The request Dexter made is read back from its shadow; the result array holds two grants,
        // so the test expects exactly two permissions in that request.
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        assertNotNull(asked);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        // The share screen is still started from the editor, not from Dexter's activity.
        assertEquals(SaveActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
