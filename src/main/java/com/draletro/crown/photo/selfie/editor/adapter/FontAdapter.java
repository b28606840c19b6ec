/*
 * Fills a list or grid view with font previews. Every row shows the same font string resource,
 * rendered in a typeface loaded from the fontfilepath asset folder plus that row's file name. Row
 * views are recycled through a ViewHolder kept in the view's tag, and the file name is stored as
 * the TextView's tag.
 */
package com.draletro.crown.photo.selfie.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draletro.crown.photo.selfie.editor.R;

public class FontAdapter extends BaseAdapter {
    Activity context;
    private String[] items;
    private LayoutInflater inflater;
    int pos;

    public FontAdapter(Activity context, String[] items) {
        this.context = context;
        this.items = items;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    public int getCount() {
        return this.items.length;
    }

    public Object getItem(int position) {
        // No item object is returned; the font file name is reachable only through the row
        // TextView's tag.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View localView = convertView;
        FontAdapter.ViewHolder localViewHolder;
        if (localView == null) {
            localView = this.inflater.inflate(R.layout.custom_font_view, null);
            localViewHolder = new FontAdapter.ViewHolder();
            localViewHolder.txt = localView.findViewById(R.id.txt_font);
            localView.setTag(localViewHolder);
        } else {
            localViewHolder = (FontAdapter.ViewHolder) localView.getTag();
        }
        // A failure such as a missing asset is printed. The row then keeps whatever typeface and
        // tag its recycled view had, because the tag is set only after the typeface loads.
        try {
            localViewHolder.txt.setText(context.getResources().getString(R.string.font));
            localViewHolder.txt.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getString(R.string.fontfilepath) + "/" + this.items[position]));
            localViewHolder.txt.setTag(this.items[position]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return localView;
    }

    static class ViewHolder {
        TextView txt;
    }

    public void setSel(int pos) {
        this.pos = pos;
    }
}
