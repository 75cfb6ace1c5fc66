/*
 * Maps the checked radio button to PayActivity.payMethod, which PayConfirmClickListener reads:
 * alipayButton gives "2" and bankCardButton gives "1".
 */
package com.fenlavio.oep.activity;

import android.widget.RadioGroup;

final class PayMethodCheckListener
		implements android.widget.RadioGroup.OnCheckedChangeListener {

	final PayActivity activity;

	PayMethodCheckListener(PayActivity payActivity) {
		activity = payActivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The argument is replaced by the group's current selection; any other button leaves
		// payMethod unchanged.
		checkedId = group.getCheckedRadioButtonId();
		if (checkedId == activity.alipayButton.getId()) {
			activity.payMethod = "2";
		} else if (checkedId == activity.bankCardButton.getId()) {
			activity.payMethod = "1";
		}
	}
}
