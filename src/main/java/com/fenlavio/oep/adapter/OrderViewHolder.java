/*
 * Holds the child views of one order row, set once when the row is inflated and reused on each
 * rebind; the fields are public so code outside this package can reach them.
 */
package com.fenlavio.oep.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class OrderViewHolder {
	
	public TextView orderNoView;
	public TextView orderTimeView;
	public TextView statusView;
	public ImageView productImage;
	public TextView nameView;
	public TextView quantityView;
	public Button firstButton;
	public Button secondButton;

}
