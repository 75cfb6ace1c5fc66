/*
 * Returns to MainActivity; FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
 * MainActivity in the task instead of stacking a new copy.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.view.View;

final class HomeClickListener implements View.OnClickListener {
	private final ShopCartTabActivity activity;

	HomeClickListener(ShopCartTabActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
