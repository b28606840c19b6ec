/*
 * Shows a strip of ratio options from MenuLoad.getRatioList and applies the chosen one to the
 * editor layout. A tap stores Constants.selected_ratio and dispatches on the item id to original,
 * insta or rectangle handling. Each handler copies changedBitmap in onPreExecute and hands bitmaps
 * to EditActivity methods. doInBackground returns at once, so all the bitmap work runs on the UI
 * thread while the loading dialog shows. The menu is built synchronously in prepareView and
 * highlights the stored ratio.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.commit451.nativestackblur.NativeStackBlur;
import com.draletro.crown.photo.selfie.editor.Interface.recycleItemClickListener;
import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.activity.EditActivity;
import com.draletro.crown.photo.selfie.editor.activity.utils.MenuLoad;
import com.draletro.crown.photo.selfie.editor.activity.utils.Processing;
import com.draletro.crown.photo.selfie.editor.adapter.blurFragAdapter;
import com.draletro.crown.photo.selfie.editor.constants.Constants;
import com.draletro.crown.photo.selfie.editor.model.textModel;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ratioFragment extends Fragment {

    View view;
    EditActivity mInstance;
    LinearLayoutManager horizontalLayoutManager;
    RecyclerView mRecyclerView;
    static List<textModel> mList = new ArrayList<>();
    static blurFragAdapter mAdapter;
    static Bitmap processBitmap;
    static Bitmap changedBitmap;
    static Bitmap processBitmapResult;
    static Dialog mDialog;
    static GPUImageFilter filter = new GPUImageFilter();
    private static Boolean isFirsTime = true;

    /**
     * Resets the static isFirsTime each time an instance is created.
     */
    public ratioFragment() {
        isFirsTime = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_filter_process, container, false);
        prepareView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mInstance = (EditActivity) getActivity();
        mDialog = EditActivity.getLoadingDialog(getContext(), "LOADING", false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void prepareView() {
        // Ratios work on the latest edited image when there is one, otherwise on the original.
        if (EditActivity.updateBitmap != null) {
            changedBitmap = EditActivity.updateBitmap;
        } else {
            changedBitmap = EditActivity.origBitmap;
        }
        loadMenu(mInstance);
    }

    /**
     * Unlike the other strips, this menu is built synchronously on the UI thread, so no dialog is
     * shown.
     */
    private void loadMenu(Context context) {
        MenuLoad loadMenu = new MenuLoad(context);
        mRecyclerView = view.findViewById(R.id.hl_filter_process);
        mAdapter = new blurFragAdapter(mInstance, mList, listener);
        horizontalLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // mList is static, so it is cleared before refilling; otherwise each new view would append
        // the menu again.
        mList.clear();
        mList.addAll(loadMenu.getRatioList());
        // Restores the highlight from Constants, so a reopened menu shows the last chosen ratio.
        mAdapter.setSel(Constants.selected_ratio);
        mAdapter.notifyDataSetChanged();
    }

    recycleItemClickListener listener = new recycleItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            int index = mRecyclerView.getChildPosition(v);
            int center = mRecyclerView.getWidth() / 2 - v.getWidth() / 2;
            horizontalLayoutManager.scrollToPositionWithOffset(index, center);
            // The selection is stored before the id check, so other ids only change the highlight.
            Constants.selected_ratio = position;
            // mList.get(position) relies on the adapter positions matching the menu list that
            // loadMenu just filled.
            switch (mList.get(position).getItemId()) {
                case MenuLoad.ID_RATIO_ORIGINAL:
                    setRatio("original");
                    break;

                case MenuLoad.ID_RATIO_INSTA:
                    setInstaRatio();
                    break;

                case MenuLoad.ID_RATIO_RECTANGLE:
                    setRectRatio();
                    break;
            }

        }
    };

    /**
     * Replaces the content of act_img_editor_fragm_font only when the given fragment is not
     * already visible.
     */
    private void startTransactionFragment(Fragment fragment) {
        if (!fragment.isVisible()) {
            mInstance.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.act_img_editor_fragm_font, fragment).commit();
        }
    }

    /**
     * The ratio argument is not read; the copy of changedBitmap goes straight to
     * setGlobalOriginalRatio.
     */
    private void setRatio(final String ratio) {
        mDialog.show();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                processBitmap = changedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                mInstance.setGlobalOriginalRatio(processBitmap);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute();
    }

    private void setInstaRatio() {
        mDialog.show();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                processBitmap = changedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                // The layout change happens in onPreExecute, before the blurred background is
                // built in onPostExecute.
                mInstance.setLayoutRectRatio();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The background is the original image with a stack blur of radius 20, while the
                // foreground is the copy of the current edit.
                mInstance.setGlobalInstaRatio(processBitmap, NativeStackBlur.process(EditActivity.origBitmap, 20));
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute();
    }

    private void setRectRatio() {
        mDialog.show();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // setLayoutRectRatio runs here, so resize_layout has already been changed when
                // onPostExecute reads it.
                processBitmap = changedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                mInstance.setLayoutRectRatio();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Draws from origBitmap into the dimensions of mInstance.resize_layout, then
                // passes the result together with the current-edit copy.
                processBitmapResult = Processing.drawRectRatio(mInstance, EditActivity.origBitmap, mInstance.resize_layout);
                mInstance.setGlobalRectRatio(processBitmap, processBitmapResult);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute();
    }
}
