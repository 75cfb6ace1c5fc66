package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

/**
 * 加载商品列表线程内部类
 */
final class CartLoadRunnable implements Runnable {
	private final ConfirmOrderActivity activity;
	
	CartLoadRunnable(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// This works the same way as the address loader: it posts one message and then quits its
		// loop.
		Looper.prepare();
		String result = ConfirmOrderActivity.requestProductList(activity);
		Message msg = activity.productLoadHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("result", result);
		msg.setData(bundle);
		activity.productLoadHandler.sendMessage(msg);
		Looper.myLooper().quit();
		Looper.loop();
	}
	
}
