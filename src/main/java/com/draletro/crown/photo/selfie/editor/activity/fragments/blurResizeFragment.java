/*
 * Lets the user change the radius of the blur circle with an IndicatorSeekBar. While the user
 * drags, each progress value plus 100 goes to EditActivity.drawCircleLayout. When a user drag
 * ends, drawActionUp is called with the working bitmap (the last edited one, else the original).
 * When the view is created, the bar is restored from EditActivity.sRadiusScale minus the same 100.
 */
package com.draletro.crown.photo.selfie.editor.activity.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.activity.EditActivity;
import com.draletro.crown.photo.selfie.editor.adapter.blurFragAdapter;
import com.draletro.crown.photo.selfie.editor.model.textModel;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

public class blurResizeFragment extends Fragment {


    static Dialog mDialog;
    static List<textModel> mList = new ArrayList<>();
    static blurFragAdapter mAdapter;
    static Bitmap changedBitmap, processBitmap, processBitmapResult;
    RecyclerView mRecyclerView;
    LinearLayoutManager horizontalLayoutManager;
    View view;
    EditActivity mInstance;
    IndicatorSeekBar mResizeSeekBar;
    boolean fromuser;

    /**
     * Progress is offset by 100, so progress 0 draws a radius of 100 and 50 draws 150; the circle
     * updates on every step, while drawActionUp runs only on release.
     */
    OnSeekChangeListener mblurResizeChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            mInstance.drawCircleLayout(seekParams.progress + 100);
            // Kept from the last seek event so onStopTrackingTouch acts only after a user drag.
            fromuser = seekParams.fromUser;
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            if (fromuser) {
                fromuser = false;
                mInstance.drawActionUp(changedBitmap);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_blur_resize, container, false);
        prepareView();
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
     * Must run after inflation because prepareSeekBar looks up the bar in view; the bitmap chosen
     * here is the one later passed to drawActionUp.
     */
    public void prepareView() {
        if (EditActivity.updateBitmap != null)
            changedBitmap = EditActivity.updateBitmap;
        else
            changedBitmap = EditActivity.origBitmap;
        prepareSeekBar();
    }

    public void prepareSeekBar() {
        mResizeSeekBar = view.findViewById(R.id.frag_edit_blur_seekbar);
        // Undoes the +100 offset: a scale of 150 restores progress 50. A scale under 100 gives a
        // negative value, which is raised to 1, so 80 gives -20 and the bar shows 1.
        int i = ((int) EditActivity.sRadiusScale) - 100;
        if (i < 0)
            mResizeSeekBar.setProgress(1);
        else
            mResizeSeekBar.setProgress(i);
        // The listener is set after setProgress, so restoring the bar does not go through it.
        mResizeSeekBar.setOnSeekChangeListener(mblurResizeChangeListener);
    }
}
