/*
 * Shows a toast and leaves PayActivity for MyOrderActivity. FLAG_ACTIVITY_CLEAR_TOP brings forward
 * an existing instance and clears the activities above it, and finish() removes PayActivity.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.view.View;

final class PayGoToOrderListener implements View.OnClickListener {

	final PayActivity activity;

	PayGoToOrderListener(PayActivity payActivity) {
		activity = payActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.showToast("");
		Intent intent = new Intent(activity, MyOrderActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
