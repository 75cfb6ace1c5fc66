/*
 * Caches the image, title and action button views of one row for MyCommentAdapter.
 */
package com.fenlavio.oep.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MyCommentViewHolder {
	final MyCommentAdapter owner;
	MyCommentViewHolder(MyCommentAdapter owner){
		this.owner = owner;
	}
	ImageView image;
	TextView titleView;
	TextView actionButton;
}
