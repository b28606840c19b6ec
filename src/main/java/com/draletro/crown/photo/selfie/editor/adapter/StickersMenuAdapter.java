/*
 * Shows sticker thumbnails from the "sticker" asset folder in a RecyclerView, one file name per
 * row. Tapping a row reports its position to the listener, stores it as selected and rebinds every
 * row, so the selected one gets a tinted background while the rest go white. The selection starts
 * at -1, so nothing is marked at first. The constructor takes the ImageLoader singleton and
 * initialises it with a default configuration from the context before any row is bound.
 */
package com.draletro.crown.photo.selfie.editor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draletro.crown.photo.selfie.editor.Interface.stickersMenuItemClickListener;
import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class StickersMenuAdapter extends RecyclerView.Adapter<StickersMenuAdapter.GroceryViewHolder> {


    private List<String> BottomMenuList;
    Context context;
    int pos=-1;
    stickersMenuItemClickListener listener;
    private ImageLoader imageLoader;
    DisplayImageOptions options = Constants.optionsadapter;


    /**
     * The list is held by reference, not copied.
     */
    public StickersMenuAdapter(Context context, List<String> list,stickersMenuItemClickListener listener) {
        BottomMenuList = list;
        this.context=context;
        this.listener=listener;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public GroceryViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item_stickers, parent, false);
        final GroceryViewHolder mViewHolder = new GroceryViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's position at click time; pos is set after the listener, so the
                // tapped row stays selected even if the callback calls setSel.
                listener.onItemClick(view,mViewHolder.getPosition());
                pos=mViewHolder.getPosition();
                notifyDataSetChanged();
            }

        });

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final GroceryViewHolder holder, final int position) {
        imageLoader.displayImage("assets://sticker/" + BottomMenuList.get(position), holder.imageView, options);


        // Both branches set the background so a recycled row loses the colour of its previous
        // position.
        if (pos==position){
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Stickers_Background));

        }else {

            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

    }

    public void setSel(int p){
        pos=p;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BottomMenuList.size();
    }

    public class GroceryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout iv_bg;


        public GroceryViewHolder(View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.iv_image);
            iv_bg=itemView.findViewById(R.id.iv_bg);


        }

    }
}
