/*
 * Handles a tap on a message row's detail area by starting MyOrderDetailActivity with the
 * message's order number in the "orderNo" extra. It starts the activity from the context of the
 * adapter that built the row.
 */
package com.fenlavio.oep.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenlavio.oep.activity.MyOrderDetailActivity;
import com.fenlavio.oep.bean.MyMessage;

	/**
	 * Opens the order detail page of the clicked message.
	 */
	final class MessageClickListener implements View.OnClickListener {
		
		/**
		 * The adapter is kept only for its context.
		 */
		final MessageAdapter adapter;
		private final MyMessage message;
		
		MessageClickListener(MessageAdapter adapter, MyMessage message) {
			this.adapter = adapter;
			this.message = message;
		}

		/* (non-Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public final void onClick(View v) {
			Intent intent = new Intent(adapter.context, MyOrderDetailActivity.class);
			intent.putExtra("orderNo", message.getOrderNo());
			Log.i("orderNo", message.getOrderNo());
			adapter.context.startActivity(intent);
		}
	}
