/*
 * Handles the submit-order reply. On status 1 it reads orderNo and, unless cash on delivery is
 * chosen, opens PayActivity, or PaySuccessActivity when the amount shown is zero. Other statuses
 * log msg_code and show a stock or busy toast, and bad JSON shows a busy toast. The loading dialog
 * is closed at the end.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单handler
 */
final class OrderSubmitHandler extends Handler {
	private final ConfirmOrderActivity activity;
	
	OrderSubmitHandler(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	// 处理提交订单结果.		
	@Override
	public final void handleMessage(Message msg) {
		String result = msg.getData().get("result").toString();
		Log.i("OrderResult", result);
		if (!result.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int status = jsonObject.getInt("status");
				if (status == 1) {
					JSONObject obj = jsonObject.getJSONObject("result");
					String orderNo = obj.getString("orderNo");
					// payWay "0" comes from the cash-on-delivery button, and here it only shows a
					// toast and opens no screen.
					if ("0".equals(activity.payWay)) {
						activity.showToast("暂无开发货到付款!");
					} else {
						// The choice rests on the label text, which must equal "￥0.00" exactly.
						// Any other text goes to payment.
						if (!"￥0.00".equals(activity.payMoneyText.getText().toString())) {
							Intent intent = new Intent(activity, PayActivity.class);
							intent.putExtra("orderNo", orderNo);
							intent.putExtra("indexClass", 0);
							intent.putExtra("productName", activity.productName);
							// substring(1) drops the leading currency sign, so "￥40.00" is sent as
							// "40.00".
							intent.putExtra("productTotal", activity.payMoneyText.getText().toString().substring(1));
							activity.startActivity(intent);
						} else {
							// 跳转至支付成功界面
							Intent intent = new Intent(activity, PaySuccessActivity.class);
							intent.putExtra("orderNo", orderNo);
							intent.putExtra("productTotal", activity.payMoneyText.getText().toString().substring(1));
							intent.putExtra("payWay", "1");
							activity.startActivity(intent);
						}
					}
				} else {
					String msgCode = jsonObject.getString("msg_code");
					Log.e("msg_code", msgCode);
					// msg_code "4" gets the out-of-stock toast, and every other code gets the busy
					// toast.
					if ("4".equals(msgCode)) {
						Toast.makeText(activity.getApplicationContext(), "库存不足，请修改商品数量!", 
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(activity.getApplicationContext(), "系统繁忙,请稍后再试!", 
								Toast.LENGTH_LONG).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.showToast("系统繁忙,请稍后再试!");
			}
		}
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}
	
}
