package com.fenlavio.oep.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.fenlavio.oep.common.AppUtils;

/**
 * 积分使用对应控件文本变更监听器内部类
 */
final class PointsInputWatcher implements TextWatcher {
	private final ConfirmOrderActivity activity;
	private boolean updating = false;		// 是否正在更新
	
	PointsInputWatcher(ConfirmOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// Guards against re-entry, because setText on useScoreEdit below fires this watcher again.
		if (updating) return;
		
		if (!TextUtils.isEmpty(s)) {
			updating = true;
			// Amounts are in cents, so points are capped both by availableScore and by what is
			// left after the balance. For example, totalAmount 5000 plus freight 500 minus a
			// balance of 10.00 times 100 leaves a cap of 4500.
			if (Double.valueOf(s.toString()) <= Double.valueOf(activity.availableScore)
					&& Double.valueOf(s.toString()) <= activity.totalAmount + activity.freight - Double.valueOf(activity.useMoneyValue) * 100) {
				// Points convert to yuan as points times scoreRate times 0.01. With scoreRate 1,
				// 300 points gives ￥3.00.
				activity.deductionMoneyText.setText("￥" + AppUtils.formatPrice(Double.valueOf(Integer.valueOf(s.toString()) * activity.scoreRate * 0.01)));
				Double total = (activity.totalAmount + activity.freight) * 0.01 - Integer.valueOf(s.toString()) * activity.scoreRate * 0.01 - Double.valueOf(activity.useMoneyValue);
				activity.scoreDeduction = Integer.valueOf(s.toString()) * activity.scoreRate * 0.01;
				activity.productTotalLabel.setText("￥" + AppUtils.formatPrice(total));
				activity.payMoneyText.setText("￥" + AppUtils.formatPrice(total));
				// A leading zero is replaced with the text saved before the change, so input like
				// "05" is rejected rather than parsed; the guard is lifted first so the deduction and
				// totals are worked out again for the restored text.
				if (s.toString().startsWith("0")) {
					updating = false;
					activity.useScoreEdit.setText(activity.pointsText);
				}
			} else {
				// 不能超过可用积分或商品抵扣积分
				activity.showToast("不能超过可用积分或商品抵扣积分");
				if (!TextUtils.isEmpty(activity.pointsText)) {
					activity.deductionMoneyText.setText("￥" + AppUtils.formatPrice(Double.valueOf(
							Integer.valueOf(activity.pointsText) * activity.scoreRate * 0.01)));
					int points = Integer.valueOf(activity.pointsText);
					activity.useScoreEdit.setText(points + "");
				}
			}
			// The flag is cleared before invalidate so that later user edits are processed again.
			updating = false;
			activity.useScoreEdit.invalidate();
		} else {
			// Clearing the field resets the saved points and the deduction, so the totals fall
			// back to total plus freight minus balance.
			activity.pointsText = "";
			activity.scoreDeduction = 0.0;
			activity.deductionMoneyText.setText("￥0.0");
			activity.productTotalLabel.setText("￥" + AppUtils.formatPrice(Double.valueOf((activity.totalAmount + 
					activity.freight) * 0.01 - Double.valueOf(activity.useMoneyValue))));
			activity.payMoneyText.setText("￥" + AppUtils.formatPrice(Double.valueOf((activity.totalAmount + activity.freight) * 0.01 - Double.valueOf(activity.useMoneyValue))));
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (updating) return;
		if (!TextUtils.isEmpty(activity.useScoreEdit.getText().toString())) {
			activity.pointsText = s.toString();
		} 
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {}
}
