/*
 * Worker-thread body for ChooseArea: it calls loadRegions and posts the response string under the
 * "result" key to the activity's handler, where AreaHandler parses it on the main thread.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class AreaLoadRunnable implements Runnable {
	final ChooseArea activity;

	AreaLoadRunnable(ChooseArea activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Looper.prepare();
		String result = activity.loadRegions();
		Message msg = activity.handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("result", result);
		msg.setData(data);
		activity.handler.sendMessage(msg);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
