/*
 * Builds an icon-only option row in a RecyclerView from textModel entries: each row shows the
 * entry's drawable and keeps its label hidden. A tap hands the row's position to the listener,
 * records it as selected and rebinds every row. The selected row gets a dark background with a
 * white icon, the others a transparent background with a dark icon. At the starting value -1 no
 * row is selected. The constructor also initialises the shared ImageLoader with a default
 * configuration from the context.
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

public class alignementFragAdapter extends RecyclerView.Adapter<alignementFragAdapter.ViewHolder> {

    private List<textModel> mList;
    Context context;
    int pos = -1;
    recycleItemClickListener listener;
    private ImageLoader imageLoader;
    DisplayImageOptions options = Constants.optionsadapter;


    /**
     * The list is kept by reference, so the caller's later edits show after a notify call.
     */
    public alignementFragAdapter(Context context, List<textModel> list, recycleItemClickListener listener) {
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
        final alignementFragAdapter.ViewHolder mViewHolder = new alignementFragAdapter.ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position comes from the holder when tapped, so it stays correct after
                // recycling. Because pos is written after the listener returns, the tapped row
                // overrides any setSel made in the callback.
                listener.onItemClick(view, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                notifyDataSetChanged();
            }

        });

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final alignementFragAdapter.ViewHolder holder, final int position) {


        // getImage is treated as a drawable resource id.
        holder.imageView.setImageResource(mList.get(position).getImage());

        // The label is hidden on every bind, so the text colour set below does not show on screen.
        holder.txtview.setVisibility(View.GONE);

        // Background, icon tint and text colour are all set in both branches so a recycled holder
        // does not keep the look of its previous row.
        if (pos == position) {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.black_87));
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.white));
            holder.txtview.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {

            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.black_87));
            holder.txtview.setTextColor(ContextCompat.getColor(context, R.color.black_87));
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
