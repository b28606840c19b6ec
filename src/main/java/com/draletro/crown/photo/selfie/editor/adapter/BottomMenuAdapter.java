/*
 * Supplies a RecyclerView with bottom menu rows built from BottomMenuModel entries, each showing
 * an image resource and a title over a background that turns translucent black for the selected
 * row. The selected index lives in pos. A row tap first reports its position to the listener, then
 * stores it and rebinds every row; setSel does the same without the callback. Binding also records
 * in isSel whether each position was drawn selected, and isSeledted reads that back.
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

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.ViewHolder> {
    /**
     * Index of the highlighted row; -1 highlights nothing until a tap or setSel changes it.
     */
    int pos = -1;
    Context context;
    bottomMenuItemClickListener listener;
    /**
     * Written only during binding, so it holds the state each position had when it was last drawn,
     * not the current pos.
     */
    HashMap<Integer, Boolean> isSel = new LinkedHashMap<>();
    private List<BottomMenuModel> BottomMenuList;

    public BottomMenuAdapter(Context context, List<BottomMenuModel> BottomMenuList, bottomMenuItemClickListener listener) {
        this.BottomMenuList = BottomMenuList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BottomMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_bottom, parent, false);
        final ViewHolder mViewHolder = new BottomMenuAdapter.ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before pos changes, so it still sees the previous selection;
                // getAdapterPosition gives -1 when the holder has no current position, and then no
                // row ends up highlighted.
                listener.onItemClick(view, mViewHolder.getAdapterPosition());
                pos = mViewHolder.getAdapterPosition();
                // A full refresh is needed because the previously highlighted row must be rebound
                // to clear its background.
                notifyDataSetChanged();
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(BottomMenuAdapter.ViewHolder holder, int position) {
        holder.imageView.setImageResource(BottomMenuList.get(position).getImage());
        holder.txtview.setText(BottomMenuList.get(position).getTitle());

        // Both branches set all three colors so a recycled holder never keeps another row's
        // highlight; only the background differs, while the icon tint and text stay white.
        if (pos == position) {
            isSel.put(position, true);
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.black_transparent));
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.white));
            holder.txtview.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            isSel.put(position, false);
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.white));
            holder.txtview.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    /**
     * Positions that have never been bound have no entry and report true.
     */
    public Boolean isSeledted(int position) {
        if (isSel.get(position) != null)
            return isSel.get(position);
        else
            return true;
    }

    @Override
    public int getItemCount() {
        return BottomMenuList.size();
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
