/*
 * Sends the user from PaySuccessActivity to MainActivity. FLAG_ACTIVITY_CLEAR_TOP clears the
 * activities above an existing MainActivity instance, and the explicit finish() also removes
 * PaySuccessActivity.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.view.View;

final class PaySuccessHomeListener implements View.OnClickListener {

	final PaySuccessActivity activity;

	PaySuccessHomeListener(PaySuccessActivity paySuccessActivity) {
		activity = paySuccessActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
