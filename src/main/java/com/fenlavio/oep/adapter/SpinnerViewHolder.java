/*
 * Caches the icon and text views of one StringListAdapter row.
 */
package com.fenlavio.oep.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SpinnerViewHolder {
	ImageView image;
	TextView text;
}
