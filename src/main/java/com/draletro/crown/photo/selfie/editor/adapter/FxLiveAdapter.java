/*
 * Backs an adapter view of effect thumbnails loaded from an asset folder set with setpath, one per
 * entry given to addList. Each row has a label under the image and is tagged with its entry name.
 * Row 0 is labeled Original and every other row F plus its index. The row at pos, which starts at
 * 0, gets a marker, an accent-colored label and, except for row 0, an extra icon. setSel moves
 * that state and refreshes.
 */
package com.draletro.crown.photo.selfie.editor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FxLiveAdapter extends BaseAdapter {
    DisplayImageOptions options = Constants.optionsadapter;
    Context context;
    String path;
    private LayoutInflater inflater;
    private List<String> items;
    private ImageLoader imageLoader;
    int pos;
    int drawableId;

    public FxLiveAdapter(Context context) {
        this.context = context;
        this.inflater = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        imageLoader = ImageLoader.getInstance();
        drawableId=R.drawable.original_icon;
    }

    @Override
    public int getCount() {
        // Every entry is shown. items is null until addList runs, so it must be called before the
        // view is laid out.
        return items.size();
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
        FxLiveAdapter.ViewHolder localViewHolder;
        if (localView == null) {
            localViewHolder = new FxLiveAdapter.ViewHolder();
            localView = this.inflater.inflate(R.layout.item_fx_live, null);
            localViewHolder.image = localView.findViewById(R.id.iv_back_item);
            localViewHolder.select = localView.findViewById(R.id.iv_back_select);
            localViewHolder.icon = localView.findViewById(R.id.iv_back_icon);
            localViewHolder.text=localView.findViewById(R.id.iv_back_text);
            localView.setTag(localViewHolder);
        } else {
            localViewHolder = (FxLiveAdapter.ViewHolder) localView.getTag();
        }

        // Before setpath the folder part of the URI reads null.
        imageLoader.displayImage("assets://" + path + "/" + items.get(position), localViewHolder.image, options);
        localViewHolder.image.setTag(items.get(position));
        // The label comes from the position, not the entry name: position 3 reads F3.
        if(position==0)
            localViewHolder.text.setText("Original");
        else
            localViewHolder.text.setText("F"+position);
        // Each branch sets the icon, label color and overlay, so a recycled row never carries
        // another row's selected look.
        if (pos == position) {
            // Row 0 never shows the icon, even when selected.
            if(position==0)
                localViewHolder.icon.setVisibility(View.GONE);
            else
                localViewHolder.icon.setVisibility(View.VISIBLE);
            localViewHolder.text.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
            localViewHolder.select.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.bg_fx_live));
        } else {
            localViewHolder.select.setImageDrawable(null);
            localViewHolder.icon.setVisibility(View.GONE);
            localViewHolder.text.setTextColor(ContextCompat.getColor(context,R.color.white));
        }
        return localView;
    }

    /**
     * Clears in place without a refresh; a null list is left null.
     */
    public void clear() {
        if (this.items != null && this.items.size()>0)
            this.items.clear();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getList() {
        return this.items;
    }

    public void setDrawableId(int drawableId)
    {
        this.drawableId=drawableId;
        notifyDataSetChanged();
    }

    /**
     * Entries are copied into the held list. If that list is missing or empty a new one is made,
     * and passing getList's own list empties it before the copy, leaving nothing to show.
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
     * Selecting 0 highlights the Original row without its icon; the refresh redraws the old and
     * new rows.
     */
    public void setSel(int pos) {

        this.pos = pos;
        notifyDataSetChanged();
    }
    static class ViewHolder {
        public ImageView image;
        public ImageView icon;
        public ImageView select;
        public TextView text;
    }
}
