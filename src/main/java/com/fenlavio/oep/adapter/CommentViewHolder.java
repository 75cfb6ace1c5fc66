package com.fenlavio.oep.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the image, title and action button of one comment row.
 */
final class CommentViewHolder {
	final CommentAdapter2 owner;
	CommentViewHolder(CommentAdapter2 owner){
		this.owner = owner;
	}
	ImageView image;
	TextView titleView;
	TextView actionButton;
}
