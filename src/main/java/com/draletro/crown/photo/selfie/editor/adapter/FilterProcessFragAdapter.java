/*
 * Shows asset thumbnails from a folder fixed at construction, one per name in mList, with a marker
 * over the row whose index is in pos. A tap informs the listener first, then stores the row in pos
 * and rebinds everything; setSel changes pos without the callback. Binding also records each
 * position's drawn selection state in isSel, which isSeledted returns. A null list yields zero
 * rows.
 */
package com.draletro.crown.photo.selfie.editor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draletro.crown.photo.selfie.editor.Interface.recycleItemClickListener;
import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class FilterProcessFragAdapter extends RecyclerView.Adapter<FilterProcessFragAdapter.ViewHolder> {
    int pos = -1;
    recycleItemClickListener listener;
    DisplayImageOptions options = Constants.optionsadapter;
    Context context;
    private List<String> mList;
    private ImageLoader imageLoader;
    HashMap<Integer,Boolean> isSel=new LinkedHashMap<>();
    /**
     * Folder prefix for every thumbnail URI; it cannot change after construction.
     */
    private String path;

    public FilterProcessFragAdapter(Context context, List<String> mList, recycleItemClickListener listener, String path) {
        this.mList = mList;
        this.path=path;
        this.context = context;
        this.listener = listener;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fx_editor, parent, false);
        final ViewHolder mViewHolder = new FilterProcessFragAdapter.ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                notifyDataSetChanged();
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // For a null or empty list nothing is loaded and the marker is left untouched.
        if(mList!=null && mList.size()>0) {
            imageLoader.displayImage("assets://" + path + "/" + mList.get(position), holder.image, options);

            if (pos == position) {
                // pos equals position in this branch, so the key is the same as using position.
                isSel.put(pos, true);
                holder.select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_fx_live));

            } else {
                isSel.put(position, false);
                holder.select.setImageDrawable(null);

            }
        }
    }

    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }
    /**
     * Returns null for a position that has never been bound, because the map has no entry for it;
     * unboxing that into a boolean throws.
     */
    public Boolean isSeledted(int pos)
    {
        return isSel.get(pos);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView select;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_back_item);
            select = itemView.findViewById(R.id.iv_back_select);
        }
    }
}
