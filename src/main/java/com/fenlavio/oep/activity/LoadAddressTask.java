/*
 * Background task that fetches the address list through ConfirmOrderActivity.requestAddressList.
 * It then forwards the raw response string to the activity's addressLoadHandler in a Bundle under
 * the key "result".
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

/**
 * 加载收货地址任务, 结果交给地址列表handler处理
 */
final class LoadAddressTask extends AsyncTask<Object, Object, String> {
	private final ConfirmOrderActivity activity;

	LoadAddressTask(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Object... params) {
		return ConfirmOrderActivity.requestAddressList(activity);
	}

	@Override
	protected void onPostExecute(String result) {
		// obtainMessage ties the message to addressLoadHandler, so sendMessage delivers it to that
		// same handler.
		Message msg = activity.addressLoadHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("result", result);
		msg.setData(bundle);
		activity.addressLoadHandler.sendMessage(msg);
	}

}
