/*
 * Caches the sign icon, the two line images and the two text views of one logistics row for
 * LogisticsAdapter.
 */
package com.fenlavio.oep.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class LogisticsViewHolder {
	final LogisticsAdapter owner;
	LogisticsViewHolder(LogisticsAdapter owner){
		this.owner = owner;
	}
	ImageView signIcon;
	ImageView timeLine;
	ImageView belowLine;
	TextView signText;
	TextView signTimeText;
}
