/*
 * Watches touches on the category scroll view. When the finger lifts, it shows the scroll-to-top
 * button past 100px of scroll and asks the activity for more products when the view sits exactly
 * at the bottom. Returning false leaves the touch to the view's own handling.
 */
package com.fenlavio.oep.activity;

import android.view.MotionEvent;
import android.view.View;

final class ProductCategoryTouchListener implements View.OnTouchListener {

	/**
	 * Scroll offset sampled at the most recent ACTION_UP.
	 */
	private int scrollY;
	final ProductCategoryActivity activity;

	ProductCategoryTouchListener(ProductCategoryActivity productCategoryActivity) {
		activity = productCategoryActivity;
		scrollY = 0;
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			scrollY = activity.scrollView.getScrollY();
			// Exactly 100 or less hides the button; 101 shows it.
			if (scrollY > 100) {
				activity.scrollTopButton.setVisibility(View.VISIBLE);
			} else {
				activity.scrollTopButton.setVisibility(View.INVISIBLE);
			}
			// scrolled to the bottom: load the next batch
			if (scrollY == (activity.scrollContent.getHeight() - activity.scrollView.getHeight())) {
				// Only an exact match triggers loading; for example, content 3000px tall in an
				// 1800px view loads more only when scrollY is 1200.
				activity.loadMoreProducts();
			}
		} else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
		} else {
			// Actions other than UP, DOWN and MOVE (such as ACTION_CANCEL) hide the button; DOWN
			// and MOVE leave it as it is.
			activity.scrollTopButton.setVisibility(View.INVISIBLE);
		}
		return false;
	}
}
