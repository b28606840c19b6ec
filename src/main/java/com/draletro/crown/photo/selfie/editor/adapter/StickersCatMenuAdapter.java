/*
 * Shows sticker category entries as a RecyclerView menu, each row an icon and a title taken from a
 * BottomMenuModel. A tap passes the row's position to the listener, then stores it as the selected
 * index and rebinds all rows. The selected row gets a dark icon tint and a faint background, the
 * others a lighter tint on white. With the starting value -1 no row is selected.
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
import android.widget.TextView;

import com.draletro.crown.photo.selfie.editor.Interface.bottomMenuItemClickListener;
import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.model.BottomMenuModel;

import java.util.List;

public class StickersCatMenuAdapter extends RecyclerView.Adapter<StickersCatMenuAdapter.GroceryViewHolder> {

    private List<BottomMenuModel> BottomMenuList;
    Context context;
    int pos=-1;
    bottomMenuItemClickListener listener;


    public StickersCatMenuAdapter(Context context, List<BottomMenuModel> list,bottomMenuItemClickListener listener) {
        BottomMenuList = list;
        this.context=context;
        this.listener=listener;
    }

    @Override
    public GroceryViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item_bottom, parent, false);
        final GroceryViewHolder mViewHolder = new GroceryViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time so it matches the row after recycling;
                // setting pos after the callback means the tapped row wins over any setSel call
                // made inside it.
                listener.onItemClick(view,mViewHolder.getPosition());
                pos=mViewHolder.getPosition();
                notifyDataSetChanged();
            }

        });

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final GroceryViewHolder holder, final int position) {
        // getImage is used as a drawable resource id.
        holder.imageView.setImageResource(BottomMenuList.get(position).getImage());

        holder.txtview.setText(BottomMenuList.get(position).getTitle());

        // Both branches set tint and background because a recycled holder keeps the colours of its
        // last row.
        if (pos==position){

            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.black_87));
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.black_02));

        }else {
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.black_40));
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

    }

    /**
     * Moves the highlight from outside the click path; an index with no row, such as -1, leaves
     * every row unhighlighted.
     */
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
        TextView txtview;
        RelativeLayout iv_bg;


        public GroceryViewHolder(View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.iv_image);
            txtview=itemView.findViewById(R.id.iv_text);
            iv_bg=itemView.findViewById(R.id.iv_bg);


        }

    }
}
