/*
 * Advances the category screen's banner page by one, wrapping past the last page, and posts an
 * empty message to the activity's handler.
 */
package com.fenlavio.oep.activity;

final class BannerAutoScroller implements Runnable {

	private final ProductCategoryActivity activity;

	BannerAutoScroller(ProductCategoryActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (this.activity.viewPager != null && this.activity.dots != null) {
			// Locks on the pager so the page update does not interleave with other code
			// synchronized on it.
			synchronized (this.activity.viewPager) {
				this.activity.page = (1 + this.activity.page);
				// Wraps by the number of dots, e.g. with 3 dots page 2 becomes 0.
				this.activity.page %= this.activity.dots.length;
				activity.handler.obtainMessage().sendToTarget();
				return;
			}
		}
	}
}
