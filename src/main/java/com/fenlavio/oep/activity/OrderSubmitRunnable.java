/*
 * Worker-thread body for ConfirmOrderActivity: it empties addressList if present, calls the static
 * submitOrder with the activity, and posts the response string under "result" to submitHandler for
 * handling on the main thread.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class OrderSubmitRunnable implements Runnable {
	final ConfirmOrderActivity activity;

	OrderSubmitRunnable(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Looper.prepare();
		if (activity.addressList != null) {
			activity.addressList.clear();
		}
		String result = ConfirmOrderActivity.submitOrder(activity);
		Message msg = activity.submitHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("result", result);
		msg.setData(data);
		activity.submitHandler.sendMessage(msg);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
