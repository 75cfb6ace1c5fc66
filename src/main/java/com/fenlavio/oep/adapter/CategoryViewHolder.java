package com.fenlavio.oep.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the image and name of one category cell.
 */
final class CategoryViewHolder {
	final CategoryAdapter owner;
	CategoryViewHolder(CategoryAdapter owner){
		this.owner = owner;
	}
	/**
	 * These are looked up once when the cell is inflated and reused on each bind.
	 */
	ImageView image;
	TextView nameView;
}
