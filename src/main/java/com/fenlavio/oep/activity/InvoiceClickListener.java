/*
 * Opens InvoiceActivity with request code 1001 and passes the order's current invoice flag,
 * accountee type and accountee content, so that screen starts from the existing choice.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.view.View;

final class InvoiceClickListener implements View.OnClickListener {
	final ConfirmOrderActivity activity;

	InvoiceClickListener(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, InvoiceActivity.class);
		intent.putExtra("hasInvoice", activity.invoiceRequested);
		intent.putExtra("accounteeType", activity.accounteeType);
		intent.putExtra("accounteeContent", activity.accounteeContent);
		activity.startActivityForResult(intent, 1001);
	}
}
