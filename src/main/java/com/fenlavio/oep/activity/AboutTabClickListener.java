/*
 * Moves the reservation screen's shared static view pager to a fixed page when a top tab is
 * clicked.
 */
package com.fenlavio.oep.activity;

import android.view.View;

/**
 * 顶部标签点击事件,切换到对应页面
 */
public final class AboutTabClickListener implements View.OnClickListener {

	final AboutReservationActivity activity;
	/**
	 * Page index handed to setCurrentItem on every click.
	 */
	private int index;

	public AboutTabClickListener(AboutReservationActivity activity ,int i) {
		this.activity = activity;
		this.index = i;
	}

	public final void onClick(View v) {
		//设置当前显示的view
		AboutReservationActivity.viewPager.setCurrentItem(this.index);
	}

}
