/*
 * Lets the user smooth the image being edited with a seek bar. When the view is created it picks
 * the working bitmap (the last edited one, else the original) and restores the bar from the stored
 * smooth value. When a user drag ends, the value is saved in EditActivity. A background task then
 * either smooths a mutable copy of the working bitmap or, at zero, rebuilds the image from the
 * original through resetFilter. The result goes to EditActivity.updateBitmap and is shown, with a
 * loading dialog covering the work; the static bitmaps and dialog are shared by all instances of
 * the class.
 */
package com.draletro.crown.photo.selfie.editor.activity.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.draletro.crown.photo.selfie.editor.Interface.SmoothImageFragmentListener;
import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.activity.EditActivity;
import com.draletro.crown.photo.selfie.editor.activity.utils.Processing;

public class SmoothFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, SmoothImageFragmentListener {

    /**
     * Static so the static Smoothface can reach it; it is created in onAttach, so Smoothface must
     * not run before a fragment has attached.
     */
    static Dialog mDialog;
    static Bitmap smoothBitmap;
    /**
     * Output of the last background run; a null here makes onPostExecute show an error toast
     * instead of updating the image.
     */
    static Bitmap smoothBitmapResult;
    /**
     * Source for smoothing: a copy of it is taken before each run, and a zero-value run replaces
     * it with the reset image.
     */
    static Bitmap changedBitmap;
    View view;
    SeekBar mSmoothSeekBar;
    EditActivity mInstance;
    /**
     * Set in onProgressChanged so onStopTrackingTouch only applies a change that came from the
     * user, not from setProgress.
     */
    boolean fromuser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_smooth, container, false);
        prepareSmoothImage();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mInstance = (EditActivity) getActivity();
        mDialog = EditActivity.getLoadingDialog(getContext(), "LOADING", false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    /**
     * Must run after the layout is inflated, because it looks up the seek bar in view; the stored
     * smooth value is truncated for the bar, so 12.7 shows as 12.
     */
    public void prepareSmoothImage() {
        if (EditActivity.updateBitmap != null)
            changedBitmap = EditActivity.updateBitmap;
        else
            changedBitmap = EditActivity.origBitmap;
        mSmoothSeekBar = view.findViewById(R.id.frag_edit_smooth_seekbar);
        mSmoothSeekBar.setProgress((int) EditActivity.smoothValue);
        // Attaching the listener after setProgress keeps the restored value from reaching
        // onProgressChanged.
        mSmoothSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onSmoothChanged(float smoothValue) {
        // Stored before the work starts so the bar can be restored to this value the next time the
        // view is built.
        EditActivity.smoothValue = smoothValue;
        Smoothface(mInstance, smoothValue);
    }

    @Override
    public void onEditStarted() {

    }

    @Override
    public void OnEditCompleted() {

    }

    @Override
    public void onWhiteChanged(float value) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        fromuser = b;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Applies the value only when the drag ends, so one background task runs per gesture rather
     * than per progress step; the flag is cleared so a later touch without movement does nothing.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fromuser) {
            fromuser = false;
            onSmoothChanged(seekBar.getProgress());
        }
    }

    /**
     * The dialog is shown on the calling UI thread, and the mutable ARGB_8888 copy is made in
     * onPreExecute, also on the UI thread, so doInBackground works on its own bitmap.
     */
    private static void Smoothface(final Context context, final float smoothVal) {
        mDialog.show();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                smoothBitmap = changedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Zero means no smoothing: the image is rebuilt from the original with the global
                // filter list, and that result also becomes the source for later runs. Any other
                // value smooths the copy, e.g. progress 40 passes 40.0 to applySmooth.
                if (smoothVal == 0) {
                    EditActivity.smoothValue = smoothVal;
                    smoothBitmapResult = Processing.resetFilter(context, EditActivity.origBitmap, EditActivity.sGlobalHashFiltersList);
                    changedBitmap = smoothBitmapResult;
                } else {
                    EditActivity.smoothValue = smoothVal;
                    smoothBitmapResult = Processing.applySmooth(smoothBitmap, smoothVal);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the UI thread, so the dialog and the displayed image can be changed
                // here.
                if (mDialog.isShowing())
                    mDialog.dismiss();
                if (smoothBitmapResult != null) {
                    EditActivity.updateBitmap = smoothBitmapResult;
                    EditActivity.setImage(smoothBitmapResult);
                } else {
                    Toast.makeText(context, "Unable to Process!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
