/*
 * Fills a grid with image thumbnails, one cell per Image. Each thumbnail path is loaded through
 * Universal Image Loader into the view held by an ImageGridViewHolder, which is kept in the cell's
 * tag.
 */
package com.fenlavio.oep.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.Image;

import java.util.List;

public final class TraceImageAdapter extends BaseAdapter {
	private List<Image> images;
	private Context context;
	private DisplayImageOptions displayOptions = null;

	public TraceImageAdapter(Context context, List<Image> images) {
		this.context = context;
		this.images = images;
		// The banner icon is shown while a thumbnail loads, and resetting the view first stops a
		// recycled cell from showing its previous picture. RGB_565 uses 2 bytes per pixel.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
				.resetViewBeforeLoading().showStubImage(R.drawable.icon_banner)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// images must be non-null, because size() is called on it directly.
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new ImageGridViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.gridview_item, null);
			holder.image = (ImageView) view.findViewById(R.id.itemImage);
			view.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) view.getTag();
		}
		// Each cell loads the image's thumbnail path, not its full path.
		ImageLoader.getInstance().displayImage(
				images.get(position).getThumbnailPath(), holder.image, displayOptions);
		return view;
	}
}
