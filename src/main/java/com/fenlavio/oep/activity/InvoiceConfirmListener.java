/*
 * Returns the invoice choice to the calling activity when confirm is clicked. With an invoice
 * requested, it requires a non-empty name and sends isInvoice 1 with the recipient type and name.
 * Without one it sends isInvoice 0 and empty fields. Both paths set RESULT_OK, finish, and play a
 * slide-out animation.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fenlavio.oep.R;

final class InvoiceConfirmListener implements View.OnClickListener {
	
	final InvoiceActivity activity;
	
	InvoiceConfirmListener(InvoiceActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		
		if (activity.hasInvoice) {
			
			Intent intent = null;
			if (activity.typeNameEdit.getText().toString().isEmpty()) {
				Toast.makeText(this.activity.getApplicationContext(), "请输入单位或个人名称",Toast.LENGTH_SHORT).show();
			} else {
				// Reuses the activity's own launch intent as the result, so any extras it arrived
				// with are returned as well.
				intent = activity.getIntent();
				intent.putExtra("isInvoice", "1");
				
				intent.putExtra("accounteeType", activity.accounteeType);
				intent.putExtra("accounteeContent", activity.typeNameEdit.getText().toString());
				activity.setResult(Activity.RESULT_OK, intent);
				
				activity.finish();
				// overridePendingTransition is called right after finish so the exit animation
				// applies.
				activity.overridePendingTransition(0, R.anim.new_dync_out_to_left);
				
				InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 
						0);	
			}
						
		} else {
			Intent intent = activity.getIntent();
			intent.putExtra("isInvoice", "0");
			intent.putExtra("accounteeType", "");
			intent.putExtra("accounteeContent", "");
			activity.setResult(Activity.RESULT_OK, intent);
			
			activity.finish();
			activity.overridePendingTransition(0, R.anim.new_dync_out_to_left);
		}
	}
}
