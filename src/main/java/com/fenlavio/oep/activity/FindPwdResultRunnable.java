/*
 * Runs the find-password request on a worker thread and hands the reply string to the activity's
 * handler in a Bundle under result, where FindPwdResultHandler processes it.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class FindPwdResultRunnable implements Runnable {
	final FindPwdActivity activity;

	FindPwdResultRunnable(FindPwdActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Looper.prepare();

		String result = activity.requestFindPwd();
		Message msg = this.activity.handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("result", result);
		msg.setData(data);
		this.activity.handler.sendMessage(msg);

		Looper.myLooper().quit();
		Looper.loop();
	}
}
