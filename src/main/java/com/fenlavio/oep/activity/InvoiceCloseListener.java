/*
 * Click handler that finishes the invoice activity without calling setResult, so the caller
 * receives RESULT_CANCELED.
 */
package com.fenlavio.oep.activity;

import android.view.View;

final class InvoiceCloseListener implements View.OnClickListener {

	final InvoiceActivity activity;

	InvoiceCloseListener(InvoiceActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}

}
