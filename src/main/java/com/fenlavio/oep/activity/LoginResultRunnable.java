/*
 * Runs the third-party login request on a worker thread and posts its reply string to the login
 * activity's handler in a Bundle under the key result.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class LoginResultRunnable implements Runnable {

	final LoginActivity activity;

	LoginResultRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	public final void run() {

		Looper.prepare();

		String result = LoginActivity.requestThirdPartyLogin(activity);
		Message msg = this.activity.handler.obtainMessage();
		Bundle bundle = new Bundle();
		
		bundle.putString("result", result);
		msg.setData(bundle);
		
		this.activity.handler.sendMessage(msg);

		Looper.myLooper().quit();
		Looper.loop();
	}
}
