/*
 * Shows a horizontal menu for the blur tool and hands the working bitmap (the last edited one,
 * else the original) to EditActivity while the tool is open. A tap centers the tapped item and
 * empties the act_img_editor_fragm_font container. It then resets the blur or puts a resize or
 * size sub-fragment into that container. Destroying the view or detaching clears the bitmap in
 * EditActivity again. The menu list, adapter, dialog and bitmaps are static and shared across
 * instances.
 */
package com.draletro.crown.photo.selfie.editor.activity.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draletro.crown.photo.selfie.editor.Interface.recycleItemClickListener;
import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.activity.EditActivity;
import com.draletro.crown.photo.selfie.editor.activity.utils.MenuLoad;
import com.draletro.crown.photo.selfie.editor.adapter.blurFragAdapter;
import com.draletro.crown.photo.selfie.editor.model.textModel;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class blurFragment extends Fragment {


    static Dialog mDialog;
    static List<textModel> mList = new ArrayList<>();
    static blurFragAdapter mAdapter;
    static GPUImageFilter filter = new GPUImageFilter();
    /**
     * changedBitmap is the working image handed to EditActivity in prepareView.
     */
    static Bitmap changedBitmap, processBitmap, processBitmapResult;
    RecyclerView mRecyclerView;
    LinearLayoutManager horizontalLayoutManager;
    View view;
    EditActivity mInstance;
    private static Boolean isFirsTime = true;

    /**
     * The container is emptied before the switch, so an open sub-panel is dropped even when reset
     * is chosen or the id matches no case. Centering follows the same rule as the other menus:
     * half the list width minus half the item width.
     */
    recycleItemClickListener listener = new recycleItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            int index = mRecyclerView.getChildPosition(v);
            int center = (mRecyclerView.getWidth() / 2) - (v.getWidth() / 2);
            horizontalLayoutManager.scrollToPositionWithOffset(index, center);
            mInstance.act_img_editor_fragm_font.removeAllViews();
            switch (mList.get(position).getItemId()) {
                case MenuLoad.ID_BLUR_RESET:
                    mInstance.resetBlur();
                    break;
                case MenuLoad.ID_BLUR_RESIZE:
                    startTransactionFragment(new blurResizeFragment());
                    break;
                case MenuLoad.ID_BLUR_SIZE:
                    startTransactionFragment(new blurSizeFragment());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each new instance sets the shared isFirsTime flag back to true.
     */
    public blurFragment() {
        isFirsTime = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_blur, container, false);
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
        // Ends the bitmap hand-off made in prepareView; the same call in onDestroyView covers the
        // view going away while the fragment stays attached.
        mInstance.setChangedBitmap(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        mInstance.setChangedBitmap(null);
    }

    /**
     * Must run after inflation, since loadMenu looks up the list in view; the bitmap is chosen
     * first and handed on once the menu is built.
     */
    public void prepareView() {
        if (EditActivity.updateBitmap != null)
            changedBitmap = EditActivity.updateBitmap;
        else
            changedBitmap = EditActivity.origBitmap;
        loadMenu(mInstance);
        mInstance.setChangedBitmap(changedBitmap);
    }

    private void loadMenu(Context context) {
        MenuLoad load = new MenuLoad(context);

        mRecyclerView = view.findViewById(R.id.hl_blur);
        mAdapter = new blurFragAdapter(mInstance, mList, listener);
        horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Cleared first so creating the view again does not duplicate entries in the static list.
        mList.clear();
        mList.addAll(load.getBlurList());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * replace swaps whatever sits in act_img_editor_fragm_font for the given fragment; the
     * isVisible check passes for a fragment that is not yet shown.
     */
    private void startTransactionFragment(Fragment mFragment) {
        if (!mFragment.isVisible()) {
            FragmentTransaction fragmentTransaction = mInstance.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.act_img_editor_fragm_font, mFragment);
            fragmentTransaction.commit();
        }
    }
}
