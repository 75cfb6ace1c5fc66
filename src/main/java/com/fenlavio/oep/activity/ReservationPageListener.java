/*
 * Moves the cursor under the two product tabs of AboutReservationActivity when the pager page
 * changes, and swaps the tab text colors between white and the tab text color. indicatorOffset is
 * the x position of page 1's cursor and is computed once at construction. The activity's
 * cursorWidth and cursorOffset must therefore already be set when this listener is created.
 */
package com.fenlavio.oep.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

import com.fenlavio.oep.R;

public final class ReservationPageListener implements ViewPager.OnPageChangeListener {
	final AboutReservationActivity activity;
	float indicatorOffset;

	public ReservationPageListener(AboutReservationActivity activity) {
		this.activity = activity;
		// For example, a cursor width of 100 and an offset of 20 give 100 + 20 * 2 = 140.
		indicatorOffset = activity.cursorWidth + activity.cursorOffset * 2;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		TranslateAnimation animation = null;
		switch (position) {
			case 0:
				if (activity.currentIndex == 1) {
					animation = new TranslateAnimation(indicatorOffset, 0, 0, 0);
					activity.productDetailTab.setTextColor(activity.getResources().getColor(R.color.color_tab_text));
				}
				activity.productInfoTab.setTextColor(activity.getResources().getColor(R.color.color_white));
				break;
			case 1:
				if (activity.currentIndex == 0) {
					animation = new TranslateAnimation(activity.cursorOffset, indicatorOffset, 0, 0);
					activity.productInfoTab.setTextColor(activity.getResources().getColor(R.color.color_tab_text));
				}
				activity.productDetailTab.setTextColor(activity.getResources().getColor(R.color.color_white));
				break;
			default:
				break;
		}
		activity.currentIndex = position;
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.cursor.startAnimation(animation);
	}
}
