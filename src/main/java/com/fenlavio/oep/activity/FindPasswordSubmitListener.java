package com.fenlavio.oep.activity;

import android.view.View;
import android.widget.Toast;

import com.fenlavio.oep.common.AppUtils;

final class FindPasswordSubmitListener implements View.OnClickListener {

	final FindPasswordActivity activity;

	FindPasswordSubmitListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		
		
		boolean bool3 = this.activity.userNameEdit.getText().toString().isEmpty();
		if (bool3) {
			Toast.makeText(this.activity.getApplicationContext(), "请输入用户名或手机号或邮箱!",Toast.LENGTH_SHORT).show();
		} else {
			boolean bool2 = AppUtils.isNetworkAvailable(this.activity.getApplicationContext());
			if (!bool2) {
				Toast.makeText(this.activity.getApplicationContext(), "",Toast.LENGTH_SHORT).show();
			} else{
				this.activity.phone = this.activity.userNameEdit.getText().toString();
				
				FindPasswordUserTask localFindPasswordUserTask = new FindPasswordUserTask(this.activity);
				String[] arrayOfString = new String[0];
				localFindPasswordUserTask.execute(arrayOfString);
			}
		}
	}
}
