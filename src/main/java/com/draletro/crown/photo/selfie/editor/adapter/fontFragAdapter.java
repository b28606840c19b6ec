/*
 * Binds a list of font file names to rows of custom_font_view, each showing the font string
 * resource drawn in that font. A click on a row passes the row's view and its adapter position to
 * the listener given at construction.
 */
package com.draletro.crown.photo.selfie.editor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletro.crown.photo.selfie.editor.Interface.recycleItemClickListener;
import com.draletro.crown.photo.selfie.editor.R;

import java.util.List;

/**
 * Font strip: each row shows the word Font in one file of the fontfilepath assets folder. A tap
 * reports the row to the listener.
 */
public class fontFragAdapter extends RecyclerView.Adapter<fontFragAdapter.ViewHolder> {

    private List<String> mList;
    Context context;
    recycleItemClickListener listener;

    public fontFragAdapter(Context context, List<String> list, recycleItemClickListener listener) {
        this.mList = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_font_view, parent, false);
        // The holder is final so the click listener can ask for its position when the click
        // happens, not when the row was created. That position is NO_POSITION (-1) while the row
        // is being removed.
        final ViewHolder mViewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, mViewHolder.getAdapterPosition());
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txt.setText(R.string.font);
        // A Typeface is created from assets on every bind. A file name that is not in the folder
        // makes createFromAsset throw a RuntimeException.
        holder.txt.setTypeface(Typeface.createFromAsset(context.getAssets(),
                context.getString(R.string.fontfilepath) + "/" + mList.get(position)));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt;

        public ViewHolder(View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.txt_font);
        }
    }
}
