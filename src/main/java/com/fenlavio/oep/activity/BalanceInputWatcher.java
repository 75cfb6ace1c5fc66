/*
 * Keeps the balance-to-use field and the order totals in step while the user types. onTextChanged
 * cuts the text to two decimals and strips a leading zero. afterTextChanged copies the text into
 * useMoneyValue and checks it against useCardMoney and the amount still owed. It then either
 * restores the text saved by beforeTextChanged or refreshes both total labels.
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
final class BalanceInputWatcher implements TextWatcher {
	private final ConfirmOrderActivity activity;
	/**
	 * Holds the last non-empty text seen before an edit, and is used to undo an entry that goes
	 * over the limit.
	 */
	private String lastText;
	private final EditText editText;
	
	BalanceInputWatcher(ConfirmOrderActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
		lastText = "";
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		if (editText.getText().toString().isEmpty()) {
			// An empty field counts as zero, so the Double parsing below still succeeds.
			activity.useMoneyValue = "0";
		} else {
			activity.useMoneyValue = editText.getText().toString();
		}
		
		// The balance is in yuan while totalAmount and freight are in cents, hence the 0.01
		// factor. The cap also subtracts any deduction already taken by points.
		if (Double.valueOf(activity.useMoneyValue) > Double.valueOf(activity.useCardMoney)
				|| Double.valueOf(activity.useMoneyValue) > (activity.totalAmount + activity.freight) * 0.01 - activity.scoreDeduction) {
			activity.showToast("不能超过可用金额或商品价格");
			// setText runs this watcher again, so the check repeats on the restored text.
			editText.setText(lastText);
		} else {
			// For example, totalAmount 5000, freight 500, scoreDeduction 5.0 and a balance of 10
			// give 55.0 - 15.0 = 40.0, which is passed to formatPrice.
			activity.productTotalLabel.setText("￥" + AppUtils.formatPrice(Double.valueOf((activity.totalAmount + 
					activity.freight) * 0.01 - (activity.scoreDeduction + Double.valueOf(activity.useMoneyValue)))));
			activity.payMoneyText.setText("￥" + AppUtils.formatPrice(Double.valueOf((activity.totalAmount + 
					activity.freight) * 0.01 - (activity.scoreDeduction + Double.valueOf(activity.useMoneyValue)))));
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// The text is saved only when the field already has some, so typing into an empty field
		// keeps the previous lastText.
		if (!TextUtils.isEmpty(editText.getText().toString())) {
			lastText = s.toString();
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (s.toString().contains(".")) {
            // For example, "12.345" has length 6 and its dot at index 2, and 6 - 1 - 2 = 3 > 2, so
            // it is cut to "12.34" with the cursor at the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                editText.setText(s);  
                editText.setSelection(s.length());
            }  
        }  
        // A lone "." becomes "0." and the cursor is placed after the dot.
        if (s.toString().trim().substring(0).equals(".")) {  
            s = "0" + s;  
            editText.setText(s);  
            editText.setSelection(2);  
        }
          
        // "05" is cut back to "0", while "0.5" is kept because its second character is the dot.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {  
            if (!s.toString().substring(1, 2).equals(".")) {  
                editText.setText(s.subSequence(0, 1));  
                editText.setSelection(1);  
            }  
        }
	}
	
}
