/*
 * Feeds an adapter view with overlay thumbnails read from the app's assets, keeping one index
 * marked as selected. The caller sets the asset folder with setpath and the file names with
 * addList. getView joins the two into an assets URI and hands it to the shared ImageLoader with
 * the common display options. setSel moves the selected index and redraws, so only the cell at
 * that index shows the highlight drawable. getCount reads the list filled by addList, so addList
 * runs before the adapter is attached.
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

public class OverlayAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    String path;
    int drawableId;
    /**
     * Starts at 0, so the first cell is highlighted until setSel picks another.
     */
    int pos = 0;
    private List<String> items;
    DisplayImageOptions options = Constants.optionsadapter;

    public OverlayAdapter(Context c){
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        drawableId = R.drawable.btn_square_back_selec_indigo;
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        // A new cell is inflated once and its two image views are cached in a tag holder; recycled
        // cells reuse the holder and skip the lookups.
        if(v==null){
            holder  = new ViewHolder();
            v = inflater.inflate(R.layout.item_overlay_editor, null);
            holder.image = v.findViewById(R.id.iv_back_item);
            holder.select = v.findViewById(R.id.iv_back_select);
            v.setTag(holder);
        }else{
            holder = (ViewHolder) v.getTag();
        }

        imageLoader.displayImage("assets://" + path + "/" + items.get(position),holder.image,options);
            holder.image.setTag(items.get(position));

        // Both branches set the selector image because a recycled cell still carries the drawable
        // from its previous position.
        if (pos == position) {
            holder.select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_fx_live));
        } else {
            holder.select.setImageDrawable(null);
        }

        return v;
	}


	public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
	}

    static class ViewHolder {
        public ImageView image,select;
    }

    public List<String> getList() {
        return items;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        notifyDataSetChanged();
    }

    /**
     * Entries are copied into the adapter's own list, which is created on the first call and
     * emptied on later ones, so each call replaces the contents rather than appending.
     */
    public void addList(List<String> list) {
        if (items != null && items.size() > 0) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    public void setpath(String mpath) {
        this.path = mpath;
    }

    public void setSel(int p){
        pos = p;
        notifyDataSetChanged();
    }
}
