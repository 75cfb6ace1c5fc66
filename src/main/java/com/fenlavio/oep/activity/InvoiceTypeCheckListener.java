/*
 * Shows or hides the invoice detail views when the yes/no radio changes and sets hasInvoice, which
 * InvoiceConfirmListener reads.
 */
package com.fenlavio.oep.activity;

import android.view.View;
import android.widget.RadioGroup;

final class InvoiceTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

	final InvoiceActivity activity;

	InvoiceTypeCheckListener(InvoiceActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup group,
			int checkedId) {
		
		if (this.activity.yesRadio.getId() == group.getCheckedRadioButtonId()) {
			// Choosing yes also checks the person radio; through that radio group's listener this
			// can set accounteeType back to 0.
			activity.personRadio.setChecked(true);
			activity.hasInvoice = true;
			activity.checkLayout.setVisibility(View.VISIBLE);
			activity.typeNameEdit.setVisibility(View.VISIBLE);
			activity.contentLayout.setVisibility(View.VISIBLE);
		} else {
			activity.hasInvoice = false;
			activity.checkLayout.setVisibility(View.GONE);
			activity.typeNameEdit.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.GONE);
		}
	}
}
