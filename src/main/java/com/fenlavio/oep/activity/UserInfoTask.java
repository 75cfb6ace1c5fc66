/*
 * Sends ChangeBindActivity's current bind value and entered validation code to
 * CustomerApi.matchValidateCode off the main thread, with a loading dialog shown first. On status
 * 1 it opens BindActivity for a result with type "1" and an indexClass of "0" or "1". Any other
 * status shows the server's message in a toast. The dialog is dismissed on every outcome.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenlavio.oep.api.CustomerApi;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.UserInfoResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

final class UserInfoTask extends AsyncTask<Object, Object, Object> {
	final ChangeBindActivity activity;

	UserInfoTask(ChangeBindActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		LoadingDialog.showLoading(activity);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchUserInfo();
	}
	

	@Override
	protected final void onPostExecute(Object result) {
		UserInfoResult userInfoResult = (UserInfoResult) result;
		try {

		if (userInfoResult != null) {
			if (userInfoResult.getStatus() == 1) {
				Intent intent = new Intent(activity, BindActivity.class);
				intent.putExtra("type", "1");
					 // Any indexClass other than "0" is passed on as "1".
					 if("0".equals(activity.indexClass)){
						intent.putExtra("indexClass", "0");
					}else{
						intent.putExtra("indexClass", "1");
					}
					activity.startActivityForResult(intent, 1);
			} else {
				Toast.makeText(activity, userInfoResult.getMsg_content(),
						Toast.LENGTH_SHORT).show();
				
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LoadingDialog.dismissLoading();
	}

	private UserInfoResult fetchUserInfo() {
		// Parse, HTTP status and I/O failures leave the result null, and onPostExecute then only
		// dismisses the loading dialog.
		UserInfoResult result = null;
		try {
			result = CustomerApi.matchValidateCode(
					activity.currentBind, 1,
					activity.validateCode);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
