/*
 * Shows a horizontal list of text alignment options and applies the chosen one to the text art in
 * EditActivity. The items come from MenuLoad when the view is created. A tap scrolls the tapped
 * item to the middle of the list and maps its item id to a Gravity value passed to
 * setTextArtGravity. The list, adapter and dialog are static, so all instances share them.
 */
package com.draletro.crown.photo.selfie.editor.activity.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draletro.crown.photo.selfie.editor.Interface.recycleItemClickListener;
import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.activity.EditActivity;
import com.draletro.crown.photo.selfie.editor.activity.utils.MenuLoad;
import com.draletro.crown.photo.selfie.editor.adapter.alignementFragAdapter;
import com.draletro.crown.photo.selfie.editor.model.textModel;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class alignementFragment extends Fragment {

    /**
     * Rebuilt in loadMenu each time a view is created, over the same shared list.
     */
    static alignementFragAdapter mAdapter;
    static Dialog mDialog;
    /**
     * Cleared and refilled in loadMenu; the adapter reads it directly, so every change must be
     * followed by notifyDataSetChanged.
     */
    static List<textModel> mList = new ArrayList<>();
    static String[] fontArray;
    static GPUImageFilter filter = new GPUImageFilter();
    RecyclerView mRecyclerView;
    LinearLayoutManager horizontalLayoutManager;
    View view;
    EditActivity mInstance;
    private static Boolean isFirsTime = true;

    /**
     * Centers the tapped item: with a 1080 px wide list and a 200 px item the offset is 540 - 100
     * = 440, so the item's left edge lands at 440 px. Left and right keep the text vertically
     * centered; an id with no case leaves the gravity unchanged.
     */
    recycleItemClickListener listener = new recycleItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            int index = mRecyclerView.getChildPosition(v);
            int center = (mRecyclerView.getWidth() / 2) - (v.getWidth() / 2);
            horizontalLayoutManager.scrollToPositionWithOffset(index, center);
            switch (mList.get(position).getItemId()) {
                case MenuLoad.ID_ALIGNEMENT_LEFT:
                    mInstance.setTextArtGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    break;
                case MenuLoad.ID_ALIGNEMENT_CENTER:
                    mInstance.setTextArtGravity(Gravity.CENTER);
                    break;
                case MenuLoad.ID_ALIGNEMENT_RIGHT:
                    mInstance.setTextArtGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the filter-process layout, whose recycler has the id hl_filter_process.
        view = inflater.inflate(R.layout.fragment_edit_filter_process, container, false);
        // mInstance is already set here because onAttach runs before onCreateView.
        loadMenu(mInstance);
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
        // Dismissing here keeps the shared dialog from outliving the fragment's window.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    private void loadMenu(Context context) {
        MenuLoad load = new MenuLoad(context);

        mRecyclerView = view.findViewById(R.id.hl_filter_process);
        mAdapter = new alignementFragAdapter(mInstance, mList, listener);
        // Horizontal and not reversed, so item 0 sits at the left.
        horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Clearing before addAll keeps the static list from repeating entries when the view is
        // created again.
        mList.clear();
        mList.addAll(load.getTextAlignementList());
        mAdapter.notifyDataSetChanged();
    }
}
