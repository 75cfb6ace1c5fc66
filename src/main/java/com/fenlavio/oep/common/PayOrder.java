/*
 * Runs one Alipay payment: doInBackground builds the order string and calls the SDK's PayTask off
 * the main thread, then onPostExecute reads resultStatus from the reply and opens either the
 * success screen or the order list, finishing the paying activity either way. As an AsyncTask, an
 * instance can execute only once, so each payment needs a new PayOrder.
 */
package com.fenlavio.oep.common;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.fenlavio.oep.activity.MyOrderActivity;
import com.fenlavio.oep.activity.PayActivity;
import com.fenlavio.oep.activity.PaySuccessActivity;

/**
 * 支付宝支付: 订单号、商品名、金额和支付返回地址交给支付宝, 支付成功进入支付成功界面,
 * 未支付则回到我的订单(与支付界面返回键相同).
 */
public final class PayOrder extends AsyncTask<Object, Object, String>
{
	private final PayActivity activity;
	private final String orderNo;
	private final String productName;
	private final String productTotal;
	private final String returnUrl;

	public PayOrder(PayActivity activity, String orderNo, String productName, String productTotal, String returnUrl)
	{
		this.activity = activity;
		this.orderNo = orderNo;
		this.productName = productName;
		this.productTotal = productTotal;
		this.returnUrl = returnUrl;
	}

	/**
	 * @param sourceIndex 0 订单支付, 1 预约支付 (两者的返回地址已由PayReturnUrlTask区分)
	 */
	public void pay(int sourceIndex)
	{
		execute();
	}

	@Override
	protected String doInBackground(Object... params)
	{
		// Each value is wrapped in double quotes and the pairs are joined with '&'; productName
		// fills both subject and body.
		String orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"" + productName + "\"&body=\"" + productName
				+ "\"&total_fee=\"" + productTotal + "\"&notify_url=\"" + returnUrl + "\"&payment_type=\"1\"";
		return new PayTask(activity).pay(orderInfo, true);
	}

	@Override
	protected void onPostExecute(String result)
	{
		String resultStatus = "";
		// The reply is split into ';' parts; the part starting with resultStatus={ gives the text
		// between the braces, and if none matches resultStatus stays empty and the unpaid branch
		// runs.
		for (String part : result.split(";"))
		{
			if (part.startsWith("resultStatus={"))
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
		}
		if ("9000".equals(resultStatus))
		{
			Intent intent = new Intent(activity, PaySuccessActivity.class);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("productTotal", productTotal);
			intent.putExtra("payWay", "1");
			activity.startActivity(intent);
			activity.finish();
		}
		else
		{
			Toast.makeText(activity, "请付款!", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity, MyOrderActivity.class);
			// CLEAR_TOP returns to an existing order list rather than stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
