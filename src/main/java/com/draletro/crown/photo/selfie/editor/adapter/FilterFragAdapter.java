/*
 * Feeds a RecyclerView with thumbnails of asset images named in mList and overlays a marker image
 * on the selected row. The images are loaded through the shared Universal Image Loader instance.
 * The selected index pos is set by a row tap, after the listener has been told, or by setSel, and
 * each change rebinds all rows.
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

public class FilterFragAdapter extends RecyclerView.Adapter<FilterFragAdapter.ViewHolder> {
    int pos = -1;
    recycleItemClickListener listener;
    DisplayImageOptions options = Constants.optionsadapter;
    Context context;
    private List<String> mList;
    private ImageLoader imageLoader;

    public FilterFragAdapter(Context context, List<String> mList, recycleItemClickListener listener) {
        this.mList = mList;
        this.context = context;
        this.listener = listener;
        // The loader is a process-wide singleton and is configured here, before any binding asks
        // it to display an image.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fx_editor, parent, false);
        final ViewHolder mViewHolder = new FilterFragAdapter.ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before pos changes, so it sees the old selection; the
                // full refresh below clears the marker from the previously selected row.
                listener.onItemClick(view, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                notifyDataSetChanged();
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        imageLoader.displayImage("assets://" + context.getString(R.string.fximgpath) + "/" + mList.get(position) ,holder.image, options);
        // Clearing the overlay in the else branch stops a recycled holder from showing a stale
        // marker.
        if (pos == position) {
            holder.select.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.bg_fx_live));
        } else {
            holder.select.setImageDrawable(null);
        }
    }

    /**
     * Moves the marker without calling the click listener.
     */
    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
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
