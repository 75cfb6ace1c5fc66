/*
 * Caches the thumbnail ImageView of one grid cell for TraceImageAdapter.
 */
package com.fenlavio.oep.adapter;

import android.widget.ImageView;

final class ImageGridViewHolder {
	ImageView image;
}
