/*
 * Keeps AboutProductActivity's three tabs in step with its ViewPager, and only page selection is
 * handled. The tab being left turns blank_gray and the new one turns color_white. The bottomLine
 * cursor slides from the old tab's x position to the new one over 300 ms, and setFillAfter keeps
 * it there. currentIndex holds the previously selected page and is updated before the animation
 * starts.
 */
package com.fenlavio.oep.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.fenlavio.oep.R;

public final class ProductPageChangeListener implements
		OnPageChangeListener {
	final AboutProductActivity activity;
    
	public ProductPageChangeListener(AboutProductActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		Animation animation = null;
		switch (position) {
		case 0:
			if (activity.currentIndex == 1) {
				// Animation x endpoints: page 1 sits at tabWidth and page 2 at tabSpacing, while
				// page 0 is reached at 0 but left from cursorOffset, e.g. going from page 1 to
				// page 0 slides from tabWidth to 0.
				animation = new TranslateAnimation(activity.tabWidth, 0, 0, 0);
				activity.detailTab.setTextColor(activity.resources.getColor(R.color.blank_gray));
			} else if (activity.currentIndex == 2) {
				animation = new TranslateAnimation(activity.tabSpacing, 0, 0, 0);
				activity.commentTab.setTextColor(activity.resources.getColor(R.color.blank_gray));
			}
			activity.productTab.setTextColor(activity.resources.getColor(R.color.color_white));
			break;
		case 1:
			if (activity.currentIndex == 0) {
				animation = new TranslateAnimation(activity.cursorOffset, activity.tabWidth, 0, 0);
				activity.productTab.setTextColor(activity.resources.getColor(R.color.blank_gray));
			} else if (activity.currentIndex == 2) {
				animation = new TranslateAnimation(activity.tabSpacing, activity.tabWidth, 0, 0);
				activity.commentTab.setTextColor(activity.resources.getColor(R.color.blank_gray));
			}
			activity.detailTab.setTextColor(activity.resources.getColor(R.color.color_white));
			break;
		case 2:
			if (activity.currentIndex == 0) {
				animation = new TranslateAnimation(activity.cursorOffset, activity.tabSpacing, 0, 0);
				activity.productTab.setTextColor(activity.resources.getColor(R.color.blank_gray));
			} else if (activity.currentIndex == 1) {
				animation = new TranslateAnimation(activity.tabWidth, activity.tabSpacing, 0, 0);
				activity.detailTab.setTextColor(activity.resources.getColor(R.color.blank_gray));
			}
			activity.commentTab.setTextColor(activity.resources.getColor(R.color.color_white));
			break;
		}
		// This is stored only after the switch, because each case reads the old index to pick its
		// start point.
		activity.currentIndex = position;
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.bottomLine.startAnimation(animation);
	}
}
