package com.fenlavio.oep.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Caches the reviewer, rating, text and time views of one review row.
 */
final class ReviewViewHolder {
	final CommentAdapter owner;
	ReviewViewHolder(CommentAdapter owner){
		this.owner = owner;
	}
	/**
	 * These are looked up once at inflation and reused each time the row is rebound.
	 */
	TextView nameView;
	RatingBar starBar;
	TextView contentView;
	TextView timeView;
}
