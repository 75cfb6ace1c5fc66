package com.fenlavio.oep.activity;

import android.widget.RadioGroup;

final class InvoiceAccounteeCheckListener implements RadioGroup.OnCheckedChangeListener {

	final InvoiceActivity activity;

	InvoiceAccounteeCheckListener(InvoiceActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup paramRadioGroup,
			int paramInt) {
		if (this.activity.personRadio.getId() == paramRadioGroup.getCheckedRadioButtonId())
			this.activity.accounteeType = "0";
		else
			this.activity.accounteeType = "1";
	}
}
