/*
 * Backs an adapter view of effect thumbnails loaded from an asset folder set with setpath, one per
 * entry given to addList, and overlays a marker on the row at pos. pos starts at 0. getCount
 * reports one fewer row than the list holds, so the final entry is never displayed. Each thumbnail
 * carries its entry name as a tag.
 */
package com.draletro.crown.photo.selfie.editor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FxAdapter extends BaseAdapter {
    DisplayImageOptions options = Constants.optionsadapter;
    Context context;
    String path;
    private LayoutInflater inflater;
    private List<String> items;
    private ImageLoader imageLoader;
    int pos;
    int drawableId;

    public FxAdapter(Context context) {
        this.context = context;
        this.inflater = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        imageLoader = ImageLoader.getInstance();
        drawableId=R.drawable.original_icon;
    }

    @Override
    public int getCount() {
        // With ten names, rows 0 to 8 are shown. items starts null, so addList must run before the
        // view asks for a count.
        return items.size()-1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View localView = view;
        FxAdapter.ViewHolder localViewHolder;
        if (localView == null) {
            localViewHolder = new FxAdapter.ViewHolder();
            localView = this.inflater.inflate(R.layout.item_fx_editor, null);
            localViewHolder.image = localView.findViewById(R.id.iv_back_item);
            localViewHolder.select = localView.findViewById(R.id.iv_back_select);
            localView.setTag(localViewHolder);
        } else {
            localViewHolder = (FxAdapter.ViewHolder) localView.getTag();
        }
        imageLoader.displayImage("assets://" + path + "/" + items.get(position), localViewHolder.image, options);
        localViewHolder.image.setTag(items.get(position));

        // Both branches set the overlay so a recycled row drops a stale marker.
        if (pos == position) {
            localViewHolder.select.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.bg_fx_live));
        } else {
            localViewHolder.select.setImageDrawable(null);
        }
        return localView;
    }

    /**
     * Clears in place without notifying; a null list is left null.
     */
    public void clear() {
        if (this.items != null && this.items.size()>0)
            this.items.clear();
    }

    public List<String> getList() {
        return this.items;
    }

    public void setDrawableId(int drawableId)
    {
        this.drawableId=drawableId;
        notifyDataSetChanged();
    }

    /**
     * Entries are copied in. A list that is missing or empty is replaced by a new one, and passing
     * getList's own list clears it before the copy, which leaves the adapter empty.
     */
    public void addList(List<String> list) {
        if (items != null && items.size()>0)
            this.items.clear();
        else
            this.items = new ArrayList<String>();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public String getPath() {
        return this.path;
    }

    public void setpath(String path) {
        this.path = path;
    }
    /**
     * Moves the marker and rebinds the visible rows.
     */
    public void setSel(int pos) {

        this.pos = pos;
        notifyDataSetChanged();
    }
    static class ViewHolder {
        public ImageView image;
        public ImageView select;
    }
}
