/*
 * Applies the balance-entry rules to ConfirmReservationActivity. onTextChanged limits input to two
 * decimals and strips a leading zero. afterTextChanged stores the text in useMoneyValue and caps
 * it by money and by totalPrice. It then restores the prior text or refreshes the product-total
 * and pay labels, and this formula has no freight or points.
 */
package com.fenlavio.oep.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fenlavio.oep.common.AppUtils;

/**
 * 余额使用对应控件文本变更监听器内部类
 */
final class ReservationAmountWatcher implements TextWatcher {
	private final ConfirmReservationActivity activity;
	/**
	 * Holds the last non-empty text seen before an edit, which is restored when an entry goes over
	 * the limit.
	 */
	private String lastText;
	private final EditText editText;
	
	ReservationAmountWatcher(ConfirmReservationActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
		lastText = "";
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		if (editText.getText().toString().isEmpty()) {
			// An empty field counts as zero, so the parsing below still succeeds.
			activity.useMoneyValue = "0";
		} else {
			activity.useMoneyValue = editText.getText().toString();
		}
		// money and useMoneyValue are in yuan, while totalPrice is in cents, hence the 0.01
		// factor.
		if (Double.valueOf(activity.useMoneyValue) > Double.valueOf(activity.money)
				|| Double.valueOf(activity.useMoneyValue) > activity.totalPrice * 0.01) {
			activity.showMessage("不能超过可用金额或商品价格");
			// setText runs this watcher again, so the restored text is checked once more.
			editText.setText(lastText);
		} else {
			//预约金额改动后,更新商品总计/支付金额
			activity.productTotalView.setText("￥" + AppUtils.formatPrice(Double.valueOf(activity.totalPrice * 0.01 - Double.valueOf(activity.useMoneyValue))));
			// For example, totalPrice 8000 and a balance of 20 show 80.0 - 20.0 = 60.0.
			activity.payMoneyView.setText("￥" + AppUtils.formatPrice(Double.valueOf(activity.totalPrice * 0.01 - Double.valueOf(activity.useMoneyValue))));
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Only non-empty text is saved, so the first digit typed into an empty field keeps the old
		// lastText.
		if (!TextUtils.isEmpty(editText.getText().toString())) {
			lastText = s.toString();
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (s.toString().contains(".")) {
            // For example, "3.141" has three digits after the dot and is cut to "3.14".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                editText.setText(s);  
                editText.setSelection(s.length());
            }  
        }  
        // A lone "." becomes "0." with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {  
            s = "0" + s;  
            editText.setText(s);  
            editText.setSelection(2);  
        }
          
        // "00" becomes "0", while "0.5" stays because its second character is the dot.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {  
            if (!s.toString().substring(1, 2).equals(".")) {  
                editText.setText(s.subSequence(0, 1));  
                editText.setSelection(1);  
            }  
        }
	}
	
}
