package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the payment provider (Alipay mobile SDK, com.alipay.sdk.app.PayTask), which is a
 * vendor library that cannot be had here. It holds no key and takes no money: every payment is
 * answered "not paid" (resultStatus 6001, the user left the cashier) unless a test has called
 * {@link #answerNextPaid()} itself; then only the next payment is answered "paid" (resultStatus 9000)
 * and, as the provider does, the shop's notify_url from the order info is told the trade succeeded.
 */
public class PayTask {
	private static boolean nextPaid = false;

	public PayTask(Activity activity) {
	}

	/** Test hook: the next call to pay(..) answers "paid". */
	public static synchronized void answerNextPaid() {
		nextPaid = true;
	}

	/** Same answer format as the real SDK: resultStatus={..};memo={..};result={..} */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		boolean paid;
		synchronized (PayTask.class) {
			paid = nextPaid;
			nextPaid = false;
		}
		if (!paid) {
			return "resultStatus={6001};memo={};result={}";
		}
		// The real notice is signed and sent by Alipay's servers; this stub posts it unsigned from
		// the app itself.
		notifyShop(value(orderInfo, "notify_url"), value(orderInfo, "out_trade_no"));
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}

	/** A value of the order info: key="value" pairs joined with '&'. */
	private static String value(String orderInfo, String key) {
		for (String pair : orderInfo.split("&")) {
			if (pair.startsWith(key + "=\"") && pair.endsWith("\"")) {
				return pair.substring(key.length() + 2, pair.length() - 1);
			}
		}
		return "";
	}

	/** The provider's asynchronous notification: out_trade_no and trade_status posted to notify_url. */
	private static void notifyShop(String notifyUrl, String outTradeNo) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(("out_trade_no=" + URLEncoder.encode(outTradeNo, "UTF-8") + "&trade_status=TRADE_SUCCESS")
					.getBytes("UTF-8"));
			out.close();
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
