/*
 * Touch listener for the trace-back screen that returns false, so each touch event is left to the
 * view's own handling.
 */
package com.fenlavio.oep.activity;

import android.view.MotionEvent;
import android.view.View;

final class TraceBackTouchListener implements View.OnTouchListener {

	private final ProductTraceBackActity activity;

	TraceBackTouchListener(ProductTraceBackActity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motion) {
		return false;
	}
}
