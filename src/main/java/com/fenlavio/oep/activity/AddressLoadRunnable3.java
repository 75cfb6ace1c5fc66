package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class AddressLoadRunnable3 implements Runnable {
	private final AddAddressActivity activity;

	AddressLoadRunnable3(AddAddressActivity paramAddAddressActivity) {
		this.activity = paramAddAddressActivity;
	}

	public final void run() {
		Looper.prepare();

		String result = AddAddressActivity.saveAddress(activity);
		Message msg = activity.refreshHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("result", result);
		msg.setData(b);
		activity.refreshHandler.sendMessage(msg);

		Looper.myLooper().quit();
		Looper.loop();
	}
}
