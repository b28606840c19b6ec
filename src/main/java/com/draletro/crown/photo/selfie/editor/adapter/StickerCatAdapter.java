/*
 * Lists sticker images from an asset folder given at construction, drawing each in a circular
 * image view whose border marks the selected item. getView builds the assets URI from the folder
 * and the file name, and setSel moves the selection and redraws.
 */
package com.draletro.crown.photo.selfie.editor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StickerCatAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private List<String> list;
	Context context;
	int selectedTextColor;
	String[] text;
	String selFolderName;
	/**
	 * Has no initialiser, so it is 0 and the first sticker gets the accent border until setSel is
	 * called.
	 */
	int pos;
    DisplayImageOptions options = Constants.optionsadapter;

	public StickerCatAdapter(Context c, List<String> list, String folderName, int color){
		context = c;
		this.list = list;
		selFolderName = folderName;
		selectedTextColor = color;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		text = context.getResources().getStringArray(R.array.stickerText);
	}

	@Override
	public int getCount() {
		return list.size();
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
		StickerCatAdapter.ViewHolder holder;

        if(v==null){
        	holder  = new StickerCatAdapter.ViewHolder();
        	v = inflater.inflate(R.layout.item_stickers_editor, null);
        	holder.image = v.findViewById(R.id.iv_back_item);
            v.setTag(holder);
        }else{
        	holder = (StickerCatAdapter.ViewHolder) v.getTag();
        }

        imageLoader.displayImage("assets://" + selFolderName + "/" + list.get(position), holder.image, options);
		holder.image.setTag(list.get(position));

		// The border is set in both branches so a recycled view drops the accent colour of the
		// item it showed before.
		if (pos == position) {
			holder.image.setBorderColor(ContextCompat.getColor(context,R.color.colorAccent));
		} else {
			holder.image.setBorderColor(ContextCompat.getColor(context,android.R.color.transparent));
		}

		return v;
	}

	/**
	 * Empties the same list object the constructor received, so the caller's list is cleared too,
	 * without notifying the view.
	 */
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	static class ViewHolder {
		public CircleImageView image;
	}

	public void setSel(int p){
		pos=p;
		notifyDataSetChanged();
	}
}
