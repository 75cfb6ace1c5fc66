/*
 * Caches the ten child views of one reservation row, including the action button and the two hint
 * labels whose visibility ReservationAdapter switches per status.
 */
package com.fenlavio.oep.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ReservationViewHolder {
	
	ImageView productImage;
	
	TextView titleView;
	
	TextView priceView;
	
	TextView numView;
	
	TextView paidView;
	
	TextView endTimeView;
	
	TextView purchasedView;
	
	Button cancelButton;
	
	TextView paidHintView;
	
	TextView endTimeHintView;
}
