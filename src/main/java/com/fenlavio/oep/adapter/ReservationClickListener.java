/*
 * Starts ConfirmOrderActivity for one reservation when its row button is tapped. It passes the buy
 * way, product property id, quantity and subscribe number as string extras in a Bundle, and uses
 * the context of the adapter that built the row.
 */
package com.fenlavio.oep.adapter;

import android.os.Bundle;
import android.view.View;

import com.fenlavio.oep.activity.ConfirmOrderActivity;
import com.fenlavio.oep.bean.ReservationProduct;
import com.fenlavio.oep.common.AppUtils;

final class ReservationClickListener implements View.OnClickListener {
		
		final ReservationAdapter adapter;
		private final ReservationProduct product;
		
		ReservationClickListener(ReservationAdapter adapter, ReservationProduct product) {
			this.adapter = adapter;
			this.product = product;
		}

		/* (non-Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public final void onClick(View v) {
			Bundle bundle = new Bundle();
			// Every extra is a string: numbers go through String.valueOf, and the buy way is the
			// fixed string "3".
			bundle.putString("buyway", "3");
			bundle.putString("productPropertyId", String.valueOf(product.getProductPropertyId()));
			bundle.putString("quantity", String.valueOf(product.getAmount()));
			bundle.putString("subscribeNo", String.valueOf(product.getSubscribeNo()));
			AppUtils.startActivity(adapter.context, ConfirmOrderActivity.class, bundle);
		}
	}
