package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the payment provider (Alipay mobile SDK, com.alipay.sdk.app.PayTask), which is a
 * vendor library that cannot be had here. It holds no key and reaches no one: every payment is
 * answered "not paid" (resultStatus 6001, the user left the cashier) unless a test has called
 * {@link #answerNextPaid()} itself, in which case only the next payment is answered "paid"
 * (resultStatus 9000).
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
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={};result={}";
	}
}
