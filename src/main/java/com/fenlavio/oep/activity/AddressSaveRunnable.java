/*
 * Runs AddAddressActivity.saveAddress on a worker thread and posts the returned string to the
 * activity's saveHandler in a Bundle under "result", so the handler is the one that acts on it.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class AddressSaveRunnable implements Runnable {
	private final AddAddressActivity activity;

	AddressSaveRunnable(AddAddressActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// Looper.prepare throws if the thread already has a Looper, so each run needs a fresh
		// thread.
		Looper.prepare();

		String result = AddAddressActivity.saveAddress(activity);
		Message msg = activity.saveHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("result", result);
		msg.setData(b);
		activity.saveHandler.sendMessage(msg);

		Looper.myLooper().quit();
		Looper.loop();
	}
}
