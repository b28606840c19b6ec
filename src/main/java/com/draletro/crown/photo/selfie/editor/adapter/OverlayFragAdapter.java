/*
 * Shows overlay thumbnails in a RecyclerView, loading each file name from the constructor's list
 * out of the asset folder named by a string resource. A tap reports the row's position to the
 * listener, then stores it as the selected index and rebinds every row, so only that row shows the
 * highlight drawable. The selection starts at -1, which matches no row. The constructor takes the
 * ImageLoader singleton and initialises it with a default configuration built from the context.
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

import java.util.List;

public class OverlayFragAdapter extends RecyclerView.Adapter<OverlayFragAdapter.ViewHolder> {

    private ImageLoader imageLoader;
    private List<String> mList;
    Context context;
    int pos = -1;
    recycleItemClickListener listener;
    DisplayImageOptions options = Constants.optionsadapter;

    /**
     * Keeps the caller's list by reference, so later changes to it appear after a notify call.
     */
    public OverlayFragAdapter(Context context, List<String> list, recycleItemClickListener listener) {
        this.mList = list;
        this.context = context;
        this.listener = listener;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_overlay_editor, parent, false);
        final OverlayFragAdapter.ViewHolder mViewHolder = new OverlayFragAdapter.ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read when the click happens, not when the holder is made, so it
                // stays right after the holder is recycled. The listener runs before pos changes,
                // so a setSel made inside the callback is then replaced by the tapped position.
                listener.onItemClick(view, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                // Every row is rebound because the previously highlighted row also has to clear
                // its selector.
                notifyDataSetChanged();
            }

        });

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final OverlayFragAdapter.ViewHolder holder, final int position) {

        imageLoader.displayImage("assets://" + context.getString(R.string.overlayimgpath) + "/" + mList.get(position), holder.image, options);

        if (pos == position) {
            holder.select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_fx_live));
        } else {
            holder.select.setImageDrawable(null);
        }
    }

    public void setSel(int p) {
        pos = p;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, select;

        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_back_item);
            select = itemView.findViewById(R.id.iv_back_select);

        }

    }
}
