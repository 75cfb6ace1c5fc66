/*
 * Checks the server's app version in the background. When MainActivity.isChanged returns true for
 * the server version and the installed version name, it shows a confirm dialog listing the update
 * notes. The server version is stored on the activity as versionNo, and VersionUpdateCallback
 * handles the dialog's buttons. A failure, null result or non-1 status shows nothing.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenlavio.oep.api.CustomerApi;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.UserInfoResult;
import com.fenlavio.oep.widget.ConfirmDialog;

import java.io.IOException;

import org.apache.http.ParseException;

final class VersionCheckTask extends AsyncTask {
	final MainActivity activity;

	VersionCheckTask(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Parse, HTTP status and I/O errors are logged and turned into null.
	 */
	private static UserInfoResult loadUserInfo() {
		UserInfoResult userResult = null;
		try {
			userResult = CustomerApi.loadAppVersion();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return userResult;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadUserInfo();
	}

	@Override
	protected final void onPostExecute(Object data) {
		UserInfoResult userResult = (UserInfoResult) data;
		super.onPostExecute(userResult);
		try {
			if (userResult != null && userResult.getStatus() == 1) {
				StringBuffer sb = new StringBuffer();
				activity.versionNo = userResult.getResult().getVersionNo(); // 设置最新版本号
				if (MainActivity.isChanged(activity.versionNo, AppUtils.getVersionName(activity))) {
					if (!TextUtils.isEmpty(userResult.getResult().getDescr())) {
						// Notes are split on #, numbered from 1 and joined with newlines, then the
						// trailing newline is removed, so A#B becomes 1.A, a newline, then 2.B. An
						// empty description leaves the dialog message empty.
						String[] descReason = userResult.getResult().getDescr().split("#");
						for (int k = 0; k < descReason.length; k++) {
							sb.append( ( ( k + 1) + "." )).append(descReason[k]).append("\n");// 输出更新描述
						}
						sb.deleteCharAt(sb.length() - 1);
					}
					ConfirmDialog.showConfirmDialog(activity, "版本更新提示 v" + activity.versionNo, sb.toString(), new VersionUpdateCallback(this, userResult));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
