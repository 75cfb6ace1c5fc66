package com.fenlavio.oep.home;

/**
 * Runs on the scheduler thread: moves currentIndex forward and leaves the page switch to the
 * handler on the main thread.
 */
final class AutoScrollTask implements Runnable {
	final HomeFragment fragment;

	AutoScrollTask(HomeFragment bannerFragment) {
		this.fragment = bannerFragment;
	}

	@Override
	public void run() {
		if (fragment.viewPager != null && fragment.indicators != null) {
			synchronized (fragment.viewPager) {
				// Wraps to 0 after the last dot: with 3 adverts the index goes 0, 1, 2, 0.
				fragment.currentIndex = (fragment.currentIndex + 1)
						% fragment.indicators.length;
				fragment.handler.obtainMessage().sendToTarget();// 通过Handler切换图片
			}
		}
	}
}
