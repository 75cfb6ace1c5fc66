/*
 * Validates the find-password form on click. An empty login name or no network shows a toast.
 * Otherwise it stores the entered name on the activity and starts the lookup task.
 */
package com.fenlavio.oep.activity;

import android.view.View;
import android.widget.Toast;

import com.fenlavio.oep.common.AppUtils;

final class FindPasswordSubmitListener implements View.OnClickListener {

	final FindPasswordActivity activity;

	FindPasswordSubmitListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		
		
		if (this.activity.userNameEdit.getText().toString().isEmpty()) {
			Toast.makeText(this.activity.getApplicationContext(), "请输入用户名或手机号或邮箱!",Toast.LENGTH_SHORT).show();
		} else {
			if (!AppUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
				Toast.makeText(this.activity.getApplicationContext(), "",Toast.LENGTH_SHORT).show();
			} else{
				// Stored before execute because FindPasswordUserTask reads activity.phone from its
				// worker thread.
				this.activity.phone = this.activity.userNameEdit.getText().toString();
				
				new FindPasswordUserTask(this.activity).execute(new String[0]);
			}
		}
	}
}
