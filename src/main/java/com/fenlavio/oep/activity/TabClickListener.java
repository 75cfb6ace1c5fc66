/*
 * Switches the product screen's pager to the tab page given at construction.
 */
package com.fenlavio.oep.activity;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
	private int page = 0;
	final AboutProductActivity activity;

	public TabClickListener(AboutProductActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}
	public final void onClick(View view) {
		// The pager is a static field on AboutProductActivity, so it must be assigned before any
		// tab is clicked.
		AboutProductActivity.viewPager.setCurrentItem(this.page);
	}
}
