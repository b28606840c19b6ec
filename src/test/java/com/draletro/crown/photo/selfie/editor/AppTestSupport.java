package com.draletro.crown.photo.selfie.editor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.draletro.crown.photo.selfie.editor.activity.BaseActivity;
import com.draletro.crown.photo.selfie.editor.activity.EditActivity;
import com.draletro.crown.photo.selfie.editor.activity.SaveActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app's AsyncTasks at once, on a phone-sized screen, and starts each test from a fresh
 * editor state.
 */
@Config(qualifiers = "w360dp-h740dp")
public abstract class AppTestSupport {

    @Before
    public void resetApp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        EditActivity.sGlobalHashFiltersList.clear();
        EditActivity.updateBitmap = null;
        EditActivity.smoothValue = 0;
        SaveActivity.rate_type = 1;
    }

    /**
     * 120 x 80: a red left half beside a blue right half, so blurs and blends show.
     */
    static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 80; y++) {
                bitmap.setPixel(x, y, x < 60 ? Color.rgb(200, 40, 40) : Color.rgb(40, 40, 200));
            }
        }
        return bitmap;
    }

    static EditActivity startEditor() {
        BaseActivity.setFinalCropedImage(photo());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
        return editor;
    }

    static void idle() {
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    static void clickItem(RecyclerView list, int position) {
        idle();
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * The list that a tool panel shows in the given container of the editor.
     */
    static RecyclerView list(EditActivity editor, int container) {
        return (RecyclerView) editor.findViewById(container).findViewById(R.id.hl_filter_process);
    }

    /**
     * Opens a tool of the editor's bottom menu, by its position there.
     */
    static void openTool(EditActivity editor, int position) {
        clickItem((RecyclerView) editor.findViewById(R.id.BottomMenuRecycleView), position);
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
