/*
 * Makes a tab header switch the order pager to the page index it was built with, through the
 * static MyOrderActivity.viewPager; a registered page-change listener then receives
 * onPageSelected.
 */
package com.fenlavio.oep.activity;

import android.view.View;

public final class OrderTabClickListener implements View.OnClickListener {

	final MyOrderActivity activity;
	private int pageIndex = 0;

	public OrderTabClickListener(MyOrderActivity activity, int pageIndex) {
		this.activity = activity ;
		this.pageIndex = pageIndex;
	}
	@Override
	public void onClick(View v) {
		MyOrderActivity.viewPager.setCurrentItem(pageIndex);
	}

}
