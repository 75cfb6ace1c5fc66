package com.fenlavio.oep.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps an order row's child views for reuse across binds.
 */
final class OrderViewHolder {
	
	TextView orderNoView;
	TextView orderTimeView;
	TextView statusView;
	ImageView productImage;
	TextView nameView;
	TextView quantityView;
	Button firstButton;
	Button secondButton;

}
