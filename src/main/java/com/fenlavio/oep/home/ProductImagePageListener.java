/*
 * Keeps ReservationProductDetailFragment's dot indicators in step with its image pager: it
 * highlights the selected dot, resets the previous one and stores an image index.
 */
package com.fenlavio.oep.home;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.fenlavio.oep.R;

final class ProductImagePageListener implements OnPageChangeListener {
	private int lastPosition;

	ProductImagePageListener(ReservationProductDetailFragment productDetailFragment) {

		this.fragment = productDetailFragment;
		lastPosition = 0;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public final void onPageSelected(int selectedPosition) {
		try {
			fragment.imagePosition = selectedPosition;
			// An index outside the dots array is caught below, skipping the remaining updates.
			fragment.dots[selectedPosition]
					.setBackgroundResource(R.drawable.icon_bullet_l);
			fragment.dots[lastPosition]
					.setBackgroundResource(R.drawable.icon_bullet_r);
			lastPosition = selectedPosition;
			// Stores the next page index, wrapping: with 4 dots, selecting 3 gives 0.
			fragment.imagePosition = (fragment.imagePosition + 1)
					% fragment.dots.length;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final ReservationProductDetailFragment fragment;

}
