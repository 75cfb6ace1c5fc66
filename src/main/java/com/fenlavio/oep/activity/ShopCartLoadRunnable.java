/*
 * Loads the cart on a worker thread and posts the reply to the activity's handler under "result",
 * resetting checkedCount to zero before the request.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class ShopCartLoadRunnable implements Runnable {
	private final ShopCartTabActivity activity;

	ShopCartLoadRunnable(ShopCartTabActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Looper.prepare();

		// checkedCount is static, so this reset is shared by every instance of the activity.
		ShopCartTabActivity.checkedCount = 0;
		String result = activity.loadCartData();
		Message msg = activity.handler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("result", result);
		msg.setData(b);
		activity.handler.sendMessage(msg);

		Looper.myLooper().quit();
		Looper.loop();
	}
}
