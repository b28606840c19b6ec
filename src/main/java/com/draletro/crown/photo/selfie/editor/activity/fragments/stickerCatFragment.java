package com.draletro.crown.photo.selfie.editor.activity.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.draletro.crown.photo.selfie.editor.Interface.recycleItemClickListener;
import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.activity.EditActivity;
import com.draletro.crown.photo.selfie.editor.adapter.FilterProcessFragAdapter;
import com.draletro.crown.photo.selfie.editor.adapter.StickerCatAdapter;
import com.draletro.crown.photo.selfie.editor.utils.JSONResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sticker panel: the category thumbnails of the assets folder path. A category's stickers lie in
 * the assets folder "sticker/" plus the thumbnail's name without its extension; a tap on a category
 * shows them in EditActivity's grid, and a tap on a sticker puts it on the picture.
 */
public class stickerCatFragment extends Fragment {

    View view;
    EditActivity mInstance;
    Context mContext;
    static String mPath;
    RecyclerView mRecyclerView;
    LinearLayoutManager horizontalLayoutManager;
    List<String> mList = new ArrayList<>();
    List<String> mStickers = new ArrayList<>();
    String mFolder;

    /**
     * The system re-creates the fragment with this one, for example after a rotation; it then
     * keeps the folder of the static field.
     */
    public stickerCatFragment() {
    }

    public stickerCatFragment(Context context, String path) {
        mContext = context;
        mPath = path;
    }

    recycleItemClickListener listener = new recycleItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            int index = mRecyclerView.getChildPosition(v);
            int center = (mRecyclerView.getWidth() / 2) - (v.getWidth() / 2);
            horizontalLayoutManager.scrollToPositionWithOffset(index, center);
            String name = mList.get(position);
            mFolder = "sticker/" + name.substring(0, name.lastIndexOf('.'));
            mStickers.clear();
            mStickers.addAll(list(mFolder));
            mInstance.hl_stickers.setAdapter(new StickerCatAdapter(mContext, mStickers, mFolder,
                    ContextCompat.getColor(mContext, R.color.colorAccent)));
            mInstance.hl_stickers.setVisibility(View.VISIBLE);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_filter_process, container, false);
        mRecyclerView = view.findViewById(R.id.hl_filter_process);
        horizontalLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);
        mList.addAll(list(mPath));
        mRecyclerView.setAdapter(new FilterProcessFragAdapter(mContext, mList, listener, mPath));
        mInstance.hl_stickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                mInstance.AddClipArt(new JSONResponse.ClipArtEntity(mFolder + "/" + mStickers.get(position)));
                mInstance.hl_stickers.setVisibility(View.GONE);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mInstance = (EditActivity) getActivity();
    }

    /**
     * The file names of an assets folder; none when it cannot be read.
     */
    private List<String> list(String folder) {
        try {
            return Arrays.asList(mContext.getAssets().list(folder));
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
