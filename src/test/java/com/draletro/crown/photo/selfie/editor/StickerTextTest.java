/*
 * Tests stickers and text on the editor. A sticker from a category appears on the sticker layer
 * and its close control removes it. A font adds a text; the text tools change its font, colour,
 * background and alignment; and colour with no text selected shows a toast. The font list row
 * shows "Font" in its font.
 */
package com.draletro.crown.photo.selfie.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.draletro.crown.photo.selfie.editor.activity.EditActivity;
import com.draletro.crown.photo.selfie.editor.adapter.FontAdapter;
import com.draletro.crown.photo.selfie.editor.customview.ClipArt;
import com.draletro.crown.photo.selfie.editor.customview.TextArtView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerTextTest extends AppTestSupport {

    /**
     * Positions in the editor's bottom menu: 2 opens stickers, 7 opens text.
     */
    private static final int STICKERS = 2, TEXT = 7;

    /**
     * Down and then up at the same point 10 ms later, so the view takes it as a tap, not a drag.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    @Test
    public void stickerOfACategoryIsAddedAndItsCloseControlRemovesIt() {
        EditActivity editor = startEditor();
        openTool(editor, STICKERS);
        // The category at position 1 is expected to hold 3 stickers.
        clickItem(list(editor, R.id.act_img_editor_fragm_container_frame), 1);
        GridView grid = editor.hl_stickers;
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getAdapter().getCount());

        // The grid is clicked with a view made for position 0, which adds that sticker to the
        // layer.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ViewGroup stickers = (ViewGroup) editor.findViewById(R.id.rl_add_sticker);
        ClipArt clipArt = (ClipArt) stickers.getChildAt(0);
        assertEquals(1, stickers.getChildCount());
        // Child 1 of the sticker is its close control, hidden until the sticker is tapped.
        View close = clipArt.getChildAt(1);
        assertEquals(View.GONE, close.getVisibility());

        tap(clipArt);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals(0, stickers.getChildCount());
    }

    /**
     * The dialog's first child is the row of swatches; a swatch is chosen by index and then
     * confirmed with OK.
     */
    private static void pickColour(int swatch) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup row = (ViewGroup) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        row.getChildAt(swatch).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void fontAddsATextThatColourAndAlignmentChange() throws IOException {
        EditActivity editor = startEditor();
        openTool(editor, TEXT);
        RecyclerView textMenu = list(editor, R.id.act_img_editor_fragm_container_frame);
        clickItem(textMenu, 0);
        // Font list positions follow the order of the "fonts" assets, so position i uses fonts[i].
        String[] fonts = editor.getAssets().list("fonts");
        clickItem(list(editor, R.id.act_img_editor_fragm_font), 0);
        ViewGroup texts = (ViewGroup) editor.findViewById(R.id.rl_add_sticker);
        TextArtView text = (TextArtView) texts.getChildAt(0);
        assertSame(Typeface.createFromAsset(editor.getAssets(), "fonts/" + fonts[0]), text.getTypeface());
        // A second font while the text is selected changes that text instead of adding another, so
        // the count stays 1.
        clickItem(list(editor, R.id.act_img_editor_fragm_font), 1);
        assertEquals(1, texts.getChildCount());
        assertSame(Typeface.createFromAsset(editor.getAssets(), "fonts/" + fonts[1]), text.getTypeface());

        clickItem(textMenu, 1);
        // Swatch 2 is expected to be yellow and swatch 4 green.
        pickColour(2);
        assertEquals(Color.YELLOW, text.getCurrentTextColor());
        clickItem(textMenu, 2);
        pickColour(4);
        assertEquals(Color.GREEN, ((ColorDrawable) text.getBackground()).getColor());
        // Text menu item 3 fills the font container with alignments, and item 2 of those is
        // expected to align right.
        clickItem(textMenu, 3);
        clickItem(list(editor, R.id.act_img_editor_fragm_font), 2);
        // The mask keeps just the vertical and horizontal gravity bits, so other flags don't
        // affect the compare.
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, text.getGravity() & (Gravity.VERTICAL_GRAVITY_MASK | Gravity.HORIZONTAL_GRAVITY_MASK));

        // Touching the main layout deselects the text, so the colour tool then has nothing to act
        // on and shows the toast.
        editor.findViewById(R.id.main_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        clickItem(textMenu, 1);
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast);
        assertEquals("Text Not Selected.", toast.getText().toString());
    }

    @Test
    public void fontListRowShowsTheWordFontInItsFont() throws IOException {
        // The activity is only built, not created, which is enough to read assets and make the
        // row.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        String[] fonts = activity.getAssets().list("fonts");
        // The row is made with no parent and no view to reuse.
        TextView row = (TextView) new FontAdapter(activity, fonts).getView(1, null, null);
        assertEquals("Font", row.getText().toString());
        assertSame(Typeface.createFromAsset(activity.getAssets(), "fonts/" + fonts[1]), row.getTypeface());
    }
}
