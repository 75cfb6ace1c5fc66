/*
 * Caches the image and four text views of one TravelAdapter row.
 */
package com.fenlavio.oep.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TravelViewHolder{
	ImageView image;
	TextView nameView;
	TextView daytimesView;
	TextView placeView;
	TextView priceView;
	
}
