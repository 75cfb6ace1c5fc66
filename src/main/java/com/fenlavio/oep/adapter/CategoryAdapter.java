/*
 * Supplies grid cells for a list of categories held as Product objects, recycling each cell's
 * views through a CategoryViewHolder kept in the view tag. Each cell's image loads from the
 * category's path through the shared ImageLoader, with memory and disk caching, and its name comes
 * from the category.
 */
package com.fenlavio.oep.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.Product;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid cells of categories, each with its image and name. Type 0 is a product category, type 1 a travel
 * category; the type picks the image shown while the category's own loads.
 */
public final class CategoryAdapter extends BaseAdapter {
	private Context context;
	private List<Product> categories;
	private DisplayImageOptions displayOptions = null;

	public CategoryAdapter(Context context, List<Product> categories, int type) {
		this.context = context;
		this.categories = categories;
		// Any type other than 1 uses icon_default01, so only type 1 gets the banner placeholder.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
				.showStubImage(type == 1 ? R.drawable.icon_banner : R.drawable.icon_default01)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// The list must not be null; it is read on each count request, so items added to it appear
		// after notifyDataSetChanged.
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		View view = convertView;
		// Inflation and view lookups happen only for a new cell; a recycled cell reuses the holder
		// from its tag.
		if (view == null) {
			holder = new CategoryViewHolder(this);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.category_grid_item, null);
			holder.image = (ImageView) view.findViewById(R.id.category_img);
			holder.nameView = (TextView) view.findViewById(R.id.category_name);
			view.setTag(holder);
		} else {
			holder = (CategoryViewHolder) view.getTag();
		}
		Product category = categories.get(position);
		// Rebound on every call, so a recycled cell's old image and name are replaced by this
		// category's.
		ImageLoader.getInstance().displayImage(category.getPath(), holder.image, displayOptions);
		holder.nameView.setText(category.getName());
		return view;
	}
}
