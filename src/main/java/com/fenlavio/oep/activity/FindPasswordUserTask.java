/*
 * Checks in the background whether the entered login name exists, then opens the reset screen or
 * shows a toast. onPreExecute sizes and shows a dialog kept on the activity. doInBackground runs
 * the login-name check with activity.phone. onPostExecute interprets the reply and always
 * dismisses and clears that dialog.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.fenlavio.oep.api.CustomerApi;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.UserInfoResult;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.ScreenUtils;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

final class FindPasswordUserTask	extends AsyncTask {

	final FindPasswordActivity activity;

	FindPasswordUserTask(FindPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Network, HTTP-status and parse failures are printed and return null, which onPostExecute
	 * reports as a failed lookup.
	 */
	private UserInfoResult fetchUserInfo() {

		UserInfoResult result = null;
		try {
			result = CustomerApi.checkLoginNameExists(this.activity.phone);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	protected final Object doInBackground(Object[] params) {
		return fetchUserInfo();
	}

	protected final void onPostExecute(Object obj) {
		UserInfoResult result = (UserInfoResult) obj;

		if (result != null) {
			try {
				// Status 1 is treated as the name not existing. Any other status with msg_code 2
				// opens FindPwdActivity with the name and indexClass 0, and any other code only
				// toasts.
				if (result.getStatus() == 1) {
					Toast.makeText(this.activity, "用户不存在,请更换",Toast.LENGTH_SHORT).show();
				} else {
					Integer code = result.getMsg_code();
					if (code.intValue() == 2) {
						Bundle bundle = new Bundle();
						bundle.putInt("indexClass",	0);
						bundle.putString("userName", this.activity.phone);

						AppUtils.startActivity(this.activity,
								FindPwdActivity.class, bundle);
					} else {
						Toast.makeText(this.activity,"", Toast.LENGTH_SHORT).show();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
		}

		// Dismissed and set to null on every path, so the next onPreExecute builds a fresh dialog.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}

	protected final void onPreExecute() {

		this.activity.screenHeight = ScreenUtils
				.getScreenHeight(this.activity);
		this.activity.screenWidth = ScreenUtils
				.getScreenWidth(this.activity);
		// The dialog is built only while the field is null. It gets bottom gravity, the screen
		// width, and the screen height less 65dp.
		if (this.activity.loadingDialog == null) {

			this.activity.loadingDialog = LoadingDialog.createDialog(
					this.activity,
					Gravity.BOTTOM,
					this.activity.screenWidth,
					this.activity.screenHeight
							- AppUtils.dip2px(this.activity
									.getApplicationContext(), 65.0F), 0);

			LoadingDialog
					.setMessage("");
		}
		this.activity.loadingDialog.show();

	}

}
