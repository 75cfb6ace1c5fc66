/*
 * Runs the activity's cart update request on a worker thread and posts the reply string to
 * updateHandler under "result"; the handler then updates the screen.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class CartRefreshRunnable implements Runnable {
	private final ShopCartTabActivity activity;

	CartRefreshRunnable(ShopCartTabActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Looper.prepare();

		String result = activity.requestCartUpdate();
		Message msg = activity.updateHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("result", result);
		msg.setData(b);
		activity.updateHandler.sendMessage(msg);

		Looper.myLooper().quit();
		Looper.loop();
	}
}
