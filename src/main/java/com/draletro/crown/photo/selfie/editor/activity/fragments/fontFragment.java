/*
 * Lists the font files in the asset folder named by the fontfilepath string resource and shows
 * them in a horizontal strip. A tap passes the position and the whole fontArray to
 * EditActivity.addFont. The listing runs on a background task behind a loading dialog and refills
 * the shared static mList on the UI thread. The host activity must be an EditActivity, since
 * onAttach casts to it.
 */
package com.draletro.crown.photo.selfie.editor.activity.fragments;

import android.app.Dialog;
import android.content.Context;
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

import com.draletro.crown.photo.selfie.editor.Interface.recycleItemClickListener;
import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.activity.EditActivity;
import com.draletro.crown.photo.selfie.editor.adapter.fontFragAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class fontFragment extends Fragment {

    View view;
    EditActivity mInstance;
    LinearLayoutManager horizontalLayoutManager;
    RecyclerView mRecyclerView;
    /**
     * Written on the background thread in LoadFont and read by the click listener; until the
     * listing finishes it holds the previous result or null.
     */
    static String[] fontArray;
    static List<String> mList = new ArrayList<>();
    static fontFragAdapter mAdapter;
    static Dialog mDialog;
    static GPUImageFilter filter = new GPUImageFilter();

    private static Boolean isFirsTime = true;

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
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mInstance = (EditActivity) getActivity();
        // Built before onCreateView, where LoadFont calls show() on it.
        mDialog = EditActivity.getLoadingDialog(getContext(), "LOADING", false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses the dialog so it does not outlive the fragment while a listing is still
        // running.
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
        mRecyclerView = view.findViewById(R.id.hl_filter_process);
        horizontalLayoutManager = new LinearLayoutManager(mInstance, LinearLayoutManager.HORIZONTAL, false);
        // The adapter shares the static mList, which keeps its old entries until LoadFont replaces
        // them.
        mAdapter = new fontFragAdapter(mInstance, mList, listener);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        LoadFont(mInstance);

    }

    recycleItemClickListener listener = new recycleItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            int index = mRecyclerView.getChildPosition(v);
            // Centres the tapped item in the strip: half the strip width minus half the item
            // width.
            int center = mRecyclerView.getWidth() / 2 - v.getWidth() / 2;
            horizontalLayoutManager.scrollToPositionWithOffset(index, center);

            // The position is valid for fontArray because the list entries were copied from that
            // same array.
            mInstance.addFont(position,fontArray);
        }
    };

    private static void LoadFont(final Context context) {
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
                    // If listing fails, tempList stays null and the displayed list is left as it
                    // was.
                    fontArray = context.getAssets().list(context.getString(R.string.fontfilepath));
                    tempList= new ArrayList<>(Arrays.asList(fontArray));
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
                // The list bound to the adapter changes here, on the UI thread. mList is static and
                // shared, so it is cleared before refilling; otherwise every reload would append
                // duplicates.
                if (tempList != null) {
                    mList.clear();
                    mList.addAll(tempList);
                }
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }
}
