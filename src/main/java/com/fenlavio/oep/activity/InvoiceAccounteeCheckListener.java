/*
 * Records the invoice recipient type on each radio change: 0 when the person button is checked, 1
 * for any other choice.
 */
package com.fenlavio.oep.activity;

import android.widget.RadioGroup;

final class InvoiceAccounteeCheckListener implements RadioGroup.OnCheckedChangeListener {

	final InvoiceActivity activity;

	InvoiceAccounteeCheckListener(InvoiceActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup group,
			int checkedId) {
		if (this.activity.personRadio.getId() == group.getCheckedRadioButtonId())
			this.activity.accounteeType = "0";
		else
			this.activity.accounteeType = "1";
	}
}
