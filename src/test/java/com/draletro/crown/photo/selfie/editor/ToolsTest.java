/*
 * Robolectric tests for the editor's tools. Each test starts an EditActivity and opens one tool
 * panel by its position. It then clicks items of the panel's RecyclerView, moves seek bars or
 * sends touches, and compares pixels of the shown picture with those of photo(). A changed pixel
 * proves a tool acted, and an equal pixel proves that its first item or a zero value undid it. The
 * blur test also reads EditActivity's static fields isBlurApply, sRadius and sBlurSize. All points
 * are photo pixels of the 120 x 80 photo.
 */
package com.draletro.crown.photo.selfie.editor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.draletro.crown.photo.selfie.editor.activity.BaseActivity;
import com.draletro.crown.photo.selfie.editor.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends AppTestSupport {

    /**
     * Positions of the tools as openTool takes them.
     */
    private static final int RATIO = 0, EFFECTS = 1, STICKERS = 2, SMOOTH = 3, BLUR = 4, GALAXY = 5, FILTER = 6, FRAME = 8;

    private static RecyclerView toolList(EditActivity editor) {
        return list(editor, R.id.act_img_editor_fragm_container_frame);
    }

    private static Bitmap picture(EditActivity editor) {
        return shown((ImageView) editor.findViewById(R.id.iv_gestureView));
    }

    @Test
    public void ratioSquareBlursTheBackgroundAndRectangleSetsTheFrame() {
        EditActivity editor = startEditor();
        openTool(editor, RATIO);
        clickItem(toolList(editor), 1);
        View canvas = editor.findViewById(R.id.resize_layout);
        // Item 1 of the ratio list must make the canvas exactly as wide as it is high.
        assertEquals(canvas.getWidth(), canvas.getHeight());
        ImageView background = (ImageView) editor.findViewById(R.id.iv_set_background);
        assertEquals(View.VISIBLE, background.getVisibility());
        Bitmap blurred = shown(background);
        // (60, 40) is the photo's centre, and the blurred background must differ from the photo
        // there.
        assertNotEquals(photo().getPixel(60, 40), blurred.getPixel(60, 40));

        clickItem(toolList(editor), 2);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_move_img).getVisibility());
        // Item 2 takes a quarter of the canvas height off the movable area in integer steps: a
        // 100-pixel-high canvas gives 100 - 200 / 8 = 75.
        assertEquals(canvas.getHeight() - canvas.getHeight() * 2 / 8, editor.findViewById(R.id.relative_move).getLayoutParams().height);
        clickItem(toolList(editor), 0);
        // Item 0 must hide the movable image again.
        assertEquals(View.GONE, editor.findViewById(R.id.iv_move_img).getVisibility());
    }

    @Test
    public void filterAppliesItsColourMatrixAndTheFirstItemRemovesIt() {
        EditActivity editor = startEditor();
        openTool(editor, FILTER);
        clickItem(toolList(editor), 1);
        int gray = picture(editor).getPixel(10, 10);
        // The test expects the photo's pixel at (10, 10) to be rgb(200, 40, 40) and item 1 to be a
        // grey filter with these weights: 59.8 + 23.48 + 4.56 = 87.84, which rounds to 88, so
        // rgb(88, 88, 88).
        int expected = Math.round(0.299f * 200 + 0.587f * 40 + 0.114f * 40);
        assertEquals(Color.rgb(expected, expected, expected), gray);

        clickItem(toolList(editor), 0);
        // Item 0 must give back the photo's exact pixel, not just a close one.
        assertEquals(photo().getPixel(10, 10), picture(editor).getPixel(10, 10));
    }

    @Test
    public void filterAndStickerPanelsComeBackWhenTheEditorIsRecreated() {
        // The controller is built here directly, so the photo is stored before setup() runs the
        // activity's create, start and resume.
        BaseActivity.setFinalCropedImage(photo());
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class).setup();
        idle();
        openTool(controller.get(), FILTER);
        // recreate() rebuilds the activity through its saved state, so the open panel must survive
        // the rebuild.
        controller.recreate();
        idle();
        // Four items identify the filter list after the rebuild, and three identify the sticker
        // list below.
        assertEquals(4, toolList(controller.get()).getAdapter().getItemCount());

        openTool(controller.get(), STICKERS);
        controller.recreate();
        idle();
        assertEquals(3, toolList(controller.get()).getAdapter().getItemCount());
    }

    /**
     * Shared check: item 1 must change the given pixel and item 0 must restore it exactly, so
     * callers pick a point where the tool's image acts.
     */
    private static void assertBlendsAndRemoves(int tool, int changedX, int changedY) {
        EditActivity editor = startEditor();
        openTool(editor, tool);
        clickItem(toolList(editor), 1);
        assertNotEquals(photo().getPixel(changedX, changedY), picture(editor).getPixel(changedX, changedY));
        clickItem(toolList(editor), 0);
        assertEquals(photo().getPixel(changedX, changedY), picture(editor).getPixel(changedX, changedY));
    }

    @Test
    public void galaxyLightensThePhotoWithItsImage() {
        assertBlendsAndRemoves(GALAXY, 10, 10);
    }

    @Test
    public void effectsOverlayTheirImage() {
        assertBlendsAndRemoves(EFFECTS, 10, 10);
    }

    @Test
    public void frameDrawsItsBorderOverThePhoto() {
        // The corner is used because a border is drawn at the photo's edge.
        assertBlendsAndRemoves(FRAME, 0, 0);
    }

    /**
     * Moves the bar as a finger would: a change from the user, then the finger lifts.
     */
    private static void seek(EditActivity editor, int bar, int progress) {
        SeekBar seekBar = (SeekBar) editor.findViewById(bar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // setProgress reports its change as not coming from the user. The listener is therefore
        // also called directly with fromUser true and then told that tracking stopped.
        seekBar.setProgress(progress);
        listener.onProgressChanged(seekBar, progress, true);
        listener.onStopTrackingTouch(seekBar);
        idle();
    }

    @Test
    public void smoothValueSmoothsAndZeroRestores() {
        EditActivity editor = startEditor();
        openTool(editor, SMOOTH);
        seek(editor, R.id.frag_edit_smooth_seekbar, 50);
        // A value of 50 must change this point, and 0 must give back the photo's pixel exactly.
        assertNotEquals(photo().getPixel(59, 40), picture(editor).getPixel(59, 40));
        seek(editor, R.id.frag_edit_smooth_seekbar, 0);
        assertEquals(photo().getPixel(59, 40), picture(editor).getPixel(59, 40));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and there is no meta state. The view gets the event
        // through dispatchTouchEvent, as it would from a real touch.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * The largest difference of one colour channel between the photo and the picture at a point.
     */
    private static int change(EditActivity editor, int x, int y) {
        int before = photo().getPixel(x, y), after = picture(editor).getPixel(x, y);
        return Math.max(Math.abs(Color.red(before) - Color.red(after)), Math.abs(Color.blue(before) - Color.blue(after)));
    }

    @Test
    public void blurTouchKeepsThePointSharpAndItsPanelsChangeTheNextBlur() {
        EditActivity editor = startEditor();
        openTool(editor, BLUR);
        View layer = editor.findViewById(R.id.circle_blur_layout);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // The layer shows the 120 x 80 photo larger: its centre is the photo's (60, 40).
        touch(layer, MotionEvent.ACTION_DOWN, layer.getWidth() / 2, layer.getHeight() / 2);
        touch(layer, MotionEvent.ACTION_UP, layer.getWidth() / 2, layer.getHeight() / 2);
        idle();
        // The touch must have set the static flag that marks a blur as applied.
        assertTrue(EditActivity.isBlurApply);
        // The result is ARGB_4444, so an unblurred channel may still be 16 off.
        assertTrue(change(editor, 60, 40) < 17);

        RecyclerView menu = (RecyclerView) editor.findViewById(R.id.hl_blur);
        clickItem(menu, 0);
        // With item 0 of the blur menu, the top edge at (60, 0) must stay exactly as in the photo.
        assertEquals(0, change(editor, 60, 0));

        clickItem(menu, 1);
        seek(editor, R.id.frag_edit_blur_seekbar, 0);
        // At 0 the radius is 100 layer pixels scaled to photo pixels: a 480-pixel-wide layer gives
        // 100 * 120 / 480 = 25. The top point must then be blurred by more than the ARGB_4444
        // rounding.
        assertEquals(100f * 120 / layer.getWidth(), EditActivity.sRadius, 0.01);
        assertTrue(change(editor, 60, 0) > 17);

        clickItem(menu, 0);
        clickItem(menu, 2);
        // After item 0, item 2 opens the size bar, and a size of 0 must leave the top point within
        // rounding of the photo.
        seek(editor, R.id.frag_edit_blur_size_seekbar, 0);
        assertEquals(0, EditActivity.sBlurSize);
        assertTrue(change(editor, 60, 0) < 17);
    }
}
