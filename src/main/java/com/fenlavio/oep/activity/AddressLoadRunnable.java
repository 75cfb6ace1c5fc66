/*
 * Worker-thread body that fetches the address list through the activity's requestAddressList and
 * posts the response string, under the "result" key, to loadHandler so that AddressHandler updates
 * the views on the main thread.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class AddressLoadRunnable implements Runnable {
	final ChooseAddressActivity activity;

	AddressLoadRunnable(ChooseAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Looper.prepare();
		String result = activity.requestAddressList();
		Message msg = activity.loadHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("result", result);
		msg.setData(data);
		activity.loadHandler.sendMessage(msg);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
