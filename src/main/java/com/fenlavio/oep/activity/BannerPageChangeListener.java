/*
 * Keeps the banner's dot indicator and the activity's page counter in step with the page the user
 * lands on.
 */
package com.fenlavio.oep.activity;

import android.support.v4.view.ViewPager;

import com.fenlavio.oep.R;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * Index of the dot currently highlighted; starts at the first page.
	 */
	private int currentIndex;
	private final ProductCategoryActivity activity;

	BannerPageChangeListener(ProductCategoryActivity activity) {
		this.activity = activity;
		this.currentIndex = 0;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int index, float positionOffset,
			int positionOffsetPixels) {
	}

	public final void onPageSelected(int index) {
		try {
			// Syncs the counter the auto-scroller advances, so the next automatic step continues
			// from here.
			this.activity.page = index;
			// Highlights the new dot first, then resets the previous one.
			activity.dots[index]
					.setBackgroundResource(R.drawable.icon_bullet_l);
			activity.dots[currentIndex]
					.setBackgroundResource(R.drawable.icon_bullet_r);
			currentIndex = index;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
