package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

/**
 * 加载地址线程内部类
 */
final class OrderAddressLoadRunnable implements Runnable {
	private final ConfirmOrderActivity activity;
	
	OrderAddressLoadRunnable(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Prepares a Looper on this worker thread and quits it after posting, so loop returns and
		// the thread ends.
		Looper.prepare();
		// Runs on this worker thread, off the UI thread.
		String result = ConfirmOrderActivity.requestAddressList(activity);
		// The handler is taken from the activity field, so it must be assigned before this runs.
		Message msg = activity.addressLoadHandler.obtainMessage();
		Bundle bundle = new Bundle();
		// The handler reads the response under the key "result".
		bundle.putString("result", result);
		msg.setData(bundle);
		activity.addressLoadHandler.sendMessage(msg);
		Looper.myLooper().quit();
		Looper.loop();
	}
	
}
