/*
 * Page-change listener for the trace-back screen; all three of its callbacks do nothing.
 */
package com.fenlavio.oep.activity;

import android.support.v4.view.ViewPager;

final class TraceBackPageChangeListener implements ViewPager.OnPageChangeListener {

	private final ProductTraceBackActity activity;

	TraceBackPageChangeListener(ProductTraceBackActity activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
	}
}
