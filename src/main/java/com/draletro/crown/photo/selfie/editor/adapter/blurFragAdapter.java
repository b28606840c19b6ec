/*
 * Presents option rows in a RecyclerView, each with a drawable and a title taken from a textModel
 * entry. A tap reports the row's position to the listener, then saves it as selected and rebinds
 * all rows. The selected row gets a selection background drawable with white icon and text; other
 * rows lose their background and use a dark tint. With the starting value -1 nothing is selected.
 * The constructor initialises the shared ImageLoader with a default configuration from the
 * context.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draletro.crown.photo.selfie.editor.Interface.recycleItemClickListener;
import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.constants.Constants;
import com.draletro.crown.photo.selfie.editor.model.textModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class blurFragAdapter extends RecyclerView.Adapter<blurFragAdapter.ViewHolder> {

    private List<textModel> mList;
    Context context;
    int pos = -1;
    recycleItemClickListener listener;
    private ImageLoader imageLoader;
    DisplayImageOptions options = Constants.optionsadapter;


    public blurFragAdapter(Context context, List<textModel> list, recycleItemClickListener listener) {
        this.mList = list;
        this.context = context;
        this.listener = listener;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item_text, parent, false);
        final blurFragAdapter.ViewHolder mViewHolder = new blurFragAdapter.ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reading the holder's position at tap time keeps it right for recycled holders.
                // pos is written after the listener, so the tapped row wins over a setSel call
                // made in the callback.
                listener.onItemClick(view, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                notifyDataSetChanged();
            }

        });

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final blurFragAdapter.ViewHolder holder, final int position) {


        // getImage supplies a drawable resource id.
        holder.imageView.setImageResource(mList.get(position).getImage());
        holder.txtview.setText(mList.get(position).getTitle());

        // Each branch sets background, tint and text colour together, since a recycled holder
        // keeps whatever its previous row had.
        if (pos == position) {
            holder.iv_bg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_menu_selected));
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.white));
            holder.txtview.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            // A null background removes the selection drawable entirely instead of painting a
            // colour.
            holder.iv_bg.setBackgroundDrawable(null);
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.black_87));
            holder.txtview.setTextColor(ContextCompat.getColor(context, R.color.black_87));
        }

    }

    /**
     * Moves the highlight without a tap and without calling the listener; an index with no row
     * clears every highlight.
     */
    public void setSel(int p) {
        pos = p;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtview;
        RelativeLayout iv_bg;


        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_image);
            txtview = itemView.findViewById(R.id.iv_text);
            iv_bg = itemView.findViewById(R.id.iv_bg);


        }

    }
}
