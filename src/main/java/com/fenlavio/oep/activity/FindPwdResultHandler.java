/*
 * Handles, on the handler's thread, the JSON reply string that FindPwdResultRunnable posts under
 * the key result. On status 1 it copies the bound phone or email onto the activity and opens
 * FindPwdSmsCodeActivity. Otherwise it shows a toast chosen by msg_code. The activity's loading
 * dialog is dismissed and reset after any non-empty reply.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fenlavio.oep.common.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class FindPwdResultHandler extends Handler {
	
	final FindPwdActivity activity;

	FindPwdResultHandler(FindPwdActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {

		String result = message.getData().getString("result").toString();

		Log.i("resultInfo", result);

		// An empty reply skips everything below, including the dialog dismissal.
		if (!result.isEmpty()) {
			try {
				JSONObject json = new JSONObject(result);

				if (json.getInt("status") == 1) {

					JSONObject account = json.getJSONObject("result");
					Bundle bundle = new Bundle();

					bundle.putInt("indexWay", this.activity.indexClass);

					// verifyType 1 takes the phone route with indexClass 0; any other value uses
					// the email with indexClass 1, still stored under the phone key.
					if ("1".equals(this.activity.verifyType)) {

						this.activity.phone = account.getString("phone");
						bundle.putString("phone", this.activity.phone);
						bundle.putInt("indexClass", 0);

					} else {

						this.activity.email = account.getString("email");
						bundle.putString("phone", this.activity.email);
						bundle.putInt("indexClass", 1);
					}

					AppUtils.startActivity(this.activity, FindPwdSmsCodeActivity.class, bundle);

				} else {

					Integer msg_code = Integer.valueOf(json.getInt("msg_code"));

					Log.e("msg_code", "" + msg_code);

					// msg_code 3 means the chosen contact is not bound, so the toast names phone
					// or email by verifyType.
					if (msg_code.intValue() == 3) {
						if ("1".equals(this.activity.verifyType)) {
							Toast.makeText(this.activity, "未绑定手机号,请用其他方式找回密码!",Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(this.activity, "未绑定邮箱,请用其他方式找回密码!",Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(this.activity, "", Toast.LENGTH_SHORT)
								.show();
					}

					if (activity.loadingDialog != null) {
						this.activity.loadingDialog.dismiss();
						this.activity.resetLoadingDialog();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();

				Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Covers the success and JSON-error paths, which do not dismiss the dialog earlier.
			if (activity.loadingDialog != null) {
				this.activity.loadingDialog.dismiss();
				this.activity.resetLoadingDialog();
			}
		}
	}
}
