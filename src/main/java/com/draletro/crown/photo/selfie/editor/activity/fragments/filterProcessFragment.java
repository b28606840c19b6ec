/*
 * Shows a horizontal strip of thumbnails listed from an asset folder and, on a tap, applies the
 * matching filter config to the editor image. The constructor stores the key and asset paths in
 * static fields. prepareView then picks the current bitmap, binds the adapter to the shared mList
 * and starts LoadThumb, which lists both folders and restores the stored highlight. A tap records
 * the position per key in Constants and, unless the adapter already reports it selected, runs
 * filterApply. filterApply updates EditActivity.sGlobalHashFiltersList and publishes the result
 * through EditActivity.updateBitmap and setImage. The loading dialog is shown before each task and
 * dismissed when the task ends or the view or fragment goes away.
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
import android.widget.Toast;

import com.draletro.crown.photo.selfie.editor.Interface.recycleItemClickListener;
import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.activity.EditActivity;
import com.draletro.crown.photo.selfie.editor.activity.utils.Processing;
import com.draletro.crown.photo.selfie.editor.adapter.FilterProcessFragAdapter;
import com.draletro.crown.photo.selfie.editor.constants.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Most state is static, so every instance of this fragment shares the lists, bitmaps, dialog and
 * the key chosen by the latest constructor call.
 */
@SuppressWarnings("ConstantConditions")
public class filterProcessFragment extends Fragment {

    View view;
    Context mInstance;
    LinearLayoutManager horizontalLayoutManager;
    RecyclerView mRecyclerView;
    /**
     * A tapped position indexes configFArray while the visible list comes from thumbsArray, so
     * both asset folders need entries in matching order.
     */
    static String[] thumbsArray;
    static String[] configFArray;
    static List<String> mList = new ArrayList<>();
    static FilterProcessFragAdapter mAdapter;
    /**
     * processBitmap is a mutable ARGB_8888 copy of changedBitmap, taken on the UI thread before
     * each apply, and processBitmapResult holds the latest output.
     */
    static Bitmap processBitmap;
    static Bitmap changedBitmap;
    static Bitmap processBitmapResult;
    /**
     * Replaced on every onAttach; LoadThumb and filterApply call show() on it, so it must exist
     * before onCreateView runs.
     */
    static Dialog mDialog;
    static GPUImageFilter filter = new GPUImageFilter();

    private static Boolean isFirsTime = true;
    private static String mFilterKey;
    private static String mThumbPath;
    private static String mConfigPath;

    /**
     * The system re-creates the fragment with this one, for example after a rotation; it then
     * keeps the key and asset paths of the static fields.
     */
    public filterProcessFragment() {
    }

    /**
     * Writes the key and paths into static fields, so they apply to all instances until the next
     * call, and resets isFirsTime.
     */
    public filterProcessFragment(Context mInstance, String type, String thumbPath, String configPath) {
        this.mInstance = mInstance;
        mFilterKey = type;
        mThumbPath = thumbPath;
        mConfigPath = configPath;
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
        // Overwrites the context with the host activity, so an instance built by the empty
        // constructor still has one.
        mInstance = getActivity();
        mDialog = EditActivity.getLoadingDialog(getContext(), "LOADING", false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses the dialog so it does not stay on screen after its fragment is gone while a
        // task is still running.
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
        // Starting from updateBitmap lets a new filter stack on earlier edits; origBitmap is used
        // only when nothing has been applied yet.
        if (EditActivity.updateBitmap != null) {
            changedBitmap = EditActivity.updateBitmap;
        } else {
            changedBitmap = EditActivity.origBitmap;
        }
        //Recycle list addapter
        mRecyclerView = view.findViewById(R.id.hl_filter_process);
        horizontalLayoutManager = new LinearLayoutManager(mInstance, LinearLayoutManager.HORIZONTAL, false);
        // The adapter shares mList, so it shows the previous listing until LoadThumb refills it.
        mAdapter = new FilterProcessFragAdapter(mInstance, mList, listener, mThumbPath);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        LoadThumb(mInstance);
    }

    recycleItemClickListener listener = new recycleItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            int index = mRecyclerView.getChildPosition(v);
            // The offset centres the tapped item, for example (1080 / 2) - (200 / 2) = 440 px for
            // a 1080 px strip and a 200 px item.
            int center = mRecyclerView.getWidth() / 2 - v.getWidth() / 2;
            horizontalLayoutManager.scrollToPositionWithOffset(index, center);

            setSelected(position);
            // setSelected has already stored the position, and the filter is applied only when the
            // adapter's isSeledted returns false for it.
            if (!mAdapter.isSeledted(position)) {
                filterApply(mInstance, position);
            }
        }
    };

    private static int getSelected() {
        int mFilterPos = -1;
        // Each of the four keys maps to its own Constants field; any other key gives -1.
        switch (mFilterKey) {
            case "filterKey":
                mFilterPos = Constants.selected_filter;
                break;

            case "overlayKey":
                mFilterPos = Constants.selected_galaxy;
                break;

            case "lightKey":
                mFilterPos = Constants.selected_effects;
                break;

            case "frameKey":
                mFilterPos = Constants.selected_frame;
                break;
        }
        return mFilterPos;
    }

    /**
     * A key outside the four cases stores nothing.
     */
    private static void setSelected(int selected) {

        switch (mFilterKey) {
            case "filterKey":
                Constants.selected_filter = selected;
                break;

            case "overlayKey":
                Constants.selected_galaxy = selected;
                break;

            case "lightKey":
                Constants.selected_effects = selected;
                break;

            case "frameKey":
                Constants.selected_frame = selected;
                break;
        }

    }

    private static void filterApply(final Context context, final int position) {
        mDialog.show();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The copy is made on the UI thread before doInBackground, so the background work
                // never draws into changedBitmap itself.
                processBitmap = changedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

            @Override
            protected Void doInBackground(Void... params) {

                // The filter is built for every position, position 0 included, although that
                // branch only removes the key.
                filter = Processing.getGroupFilters(context, mFilterKey, configFArray[position]);
                    // Position 0 removes this key's filter and re-applies the remaining ones
                    if(position==0){
                        EditActivity.sGlobalHashFiltersList.remove(mFilterKey);
                        processBitmapResult = Processing.resetFilter(context, EditActivity.origBitmap, EditActivity.sGlobalHashFiltersList);
                        // Only this branch updates changedBitmap; the other branches leave it as
                        // prepareView set it.
                        changedBitmap = processBitmapResult;
                    }else {
                        // If this key already has a filter, it is replaced and the whole map is
                        // re-applied to origBitmap, so the old filter is not stacked under the new
                        // one. For example, with "filterKey" and "lightKey" stored, choosing
                        // another filter rebuilds from the original with the new filter plus the
                        // light. A first filter for the key is simply applied on top of the copy.
                        if(EditActivity.sGlobalHashFiltersList.containsKey(mFilterKey)){
                            EditActivity.sGlobalHashFiltersList.put(mFilterKey, filter);
                            processBitmapResult = Processing.resetFilter(context, EditActivity.origBitmap, EditActivity.sGlobalHashFiltersList);
                        }else {
                            EditActivity.sGlobalHashFiltersList.put(mFilterKey, filter);
                            processBitmapResult = Processing.applyFilter(context, processBitmap, filter);
                        }
                    }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // A null result shows a toast and leaves the displayed image and updateBitmap
                // untouched.
                if (processBitmapResult != null) {
                    EditActivity.updateBitmap = processBitmapResult;
                    EditActivity.setImage(processBitmapResult);
                } else {
                    Toast.makeText(context, "Unable to Process!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    //Load thumbnails
    private static void LoadThumb(final Context context) {
        mDialog.show();
        new AsyncTask<Void, Void, Void>() {
            List<String> tempList;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    if (isFirsTime) {
                        isFirsTime = false;
                    }
                    // An IOException skips tempList, so onPostExecute keeps the old mList entries.
                    configFArray = context.getAssets().list(mConfigPath);
                    thumbsArray = context.getAssets().list(mThumbPath);
                    tempList= new ArrayList<>(Arrays.asList(thumbsArray));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // The list bound to the adapter changes here, on the UI thread, only once both
                // listings are read.
                if (tempList != null) {
                    mList.clear();
                    mList.addAll(tempList);
                }
                // The highlight comes from Constants, so a reopened strip shows the last choice
                // for this key.
                mAdapter.setSel( getSelected());
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }
}
