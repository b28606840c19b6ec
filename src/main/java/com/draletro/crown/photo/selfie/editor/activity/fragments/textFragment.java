/*
 * Shows the text menu as a horizontal strip, built from MenuLoad's text menu list and displayed by
 * blurFragAdapter. A tap scrolls the tapped row toward the middle and empties the
 * act_img_editor_fragm_font container. It then either puts a font or alignment fragment into that
 * container, or asks EditActivity to colour the selected text or its background. mInstance is set
 * in onAttach, and onCreateView then uses it as the context.
 */
package com.draletro.crown.photo.selfie.editor.activity.fragments;

import android.content.Context;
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
import com.draletro.crown.photo.selfie.editor.activity.utils.MenuLoad;
import com.draletro.crown.photo.selfie.editor.adapter.blurFragAdapter;
import com.draletro.crown.photo.selfie.editor.model.textModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Text menu. Font and Alignment open their panels in act_img_editor_fragm_font; Color and
 * Background colour ask EditActivity to colour the selected text.
 */
public class textFragment extends Fragment {

    View view;
    EditActivity mInstance;
    RecyclerView mRecyclerView;
    LinearLayoutManager horizontalLayoutManager;
    /**
     * Menu rows in adapter order; the position the listener receives indexes this list.
     */
    List<textModel> mList = new ArrayList<>();

    recycleItemClickListener listener = new recycleItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // This offset lines the tapped row's centre up with the strip's centre. For example, a
            // 1080 px strip and a 200 px row give 540 - 100 = 440.
            int index = mRecyclerView.getChildPosition(v);
            int center = (mRecyclerView.getWidth() / 2) - (v.getWidth() / 2);
            horizontalLayoutManager.scrollToPositionWithOffset(index, center);
            // The container is emptied on every tap, so a colour action also closes a panel opened
            // earlier, and a panel tap starts from an empty container.
            mInstance.act_img_editor_fragm_font.removeAllViews();
            // An id outside these four cases only scrolls and clears the container.
            switch (mList.get(position).getItemId()) {
                case MenuLoad.ID_ADD_TEXT:
                    startTransactionFragment(new fontFragment());
                    break;
                case MenuLoad.ID_ALIGN_TEXT:
                    startTransactionFragment(new alignementFragment());
                    break;
                case MenuLoad.ID_COLOR_TEXT:
                    mInstance.addTintColorText();
                    break;
                case MenuLoad.ID_BACKGROUND_TEXT:
                    mInstance.addBackgroudColorText();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_filter_process, container, false);
        mRecyclerView = view.findViewById(R.id.hl_filter_process);
        horizontalLayoutManager = new LinearLayoutManager(mInstance, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);
        mList.addAll(new MenuLoad(mInstance).getTextMenuList());
        mRecyclerView.setAdapter(new blurFragAdapter(mInstance, mList, listener));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is stored before onCreateView needs it as a context. The cast throws
        // ClassCastException if the host is not EditActivity.
        mInstance = (EditActivity) getActivity();
    }

    /**
     * replace swaps out whatever fragment the container holds. commit schedules the change instead
     * of running it at once.
     */
    private void startTransactionFragment(Fragment fragment) {
        mInstance.getSupportFragmentManager().beginTransaction()
                .replace(R.id.act_img_editor_fragm_font, fragment).commit();
    }
}
