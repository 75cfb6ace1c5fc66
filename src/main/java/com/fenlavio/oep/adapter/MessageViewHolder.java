/*
 * Caches the child views of one message row so a recycled row can be rebound without looking them
 * up again.
 */
package com.fenlavio.oep.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MessageViewHolder {
	
	TextView titleView;
	TextView descView;
	ImageView overdueImage;
	TextView timeView;
	RelativeLayout checkDetailLayout;

}
