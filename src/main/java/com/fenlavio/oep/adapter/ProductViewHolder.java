/*
 * Caches the seven child views of one store product row so ProductAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.fenlavio.oep.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ProductViewHolder {
	
	ImageView productImage;

	TextView titleView;

	TextView introView;
	
	TextView salePriceView;

	TextView priceView;

	TextView sendIncludeView;

	TextView saleCountView;
	}
