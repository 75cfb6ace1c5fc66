/*
 * Click handler that finishes the find-password activity, returning to the screen beneath it.
 */
package com.fenlavio.oep.activity;

import android.view.View;

final class FindPasswordCloseListener implements View.OnClickListener {

	final FindPasswordActivity activity;

	FindPasswordCloseListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
