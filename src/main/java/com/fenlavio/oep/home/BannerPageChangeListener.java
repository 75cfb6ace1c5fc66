/*
 * Keeps the banner's indicator dots and the fragment's currentIndex in step with the page that the
 * user or auto-scroll selects.
 */
package com.fenlavio.oep.home;

import android.support.v4.view.ViewPager;

import com.fenlavio.oep.R;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	private int currentPosition;
	final HomeFragment fragment;
	
	BannerPageChangeListener(HomeFragment owner) {
		this.fragment = owner;
		this.currentPosition = 0;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		try {
			// Setting currentIndex first lets the next auto-scroll step continue from a page the
			// user swiped to. While indicators is still null the next line throws and the catch
			// prints it, leaving currentPosition unchanged.
			fragment.currentIndex = position;
			fragment.indicators[position]
					.setBackgroundResource(R.drawable.icon_bullet_l);
			fragment.indicators[currentPosition]
					.setBackgroundResource(R.drawable.icon_bullet_r);
			currentPosition = position;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
