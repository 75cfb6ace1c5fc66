/*
 * Moves the banner pager to the fragment's currentIndex whenever a message arrives, and does
 * nothing while the pager is null.
 */
package com.fenlavio.oep.home;

import android.os.Handler;
import android.os.Message;

final class BannerHandler extends Handler {
	final HomeFragment fragment;
	
	BannerHandler(HomeFragment owner){
		this.fragment = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(fragment.viewPager != null)
			fragment.viewPager.setCurrentItem(fragment.currentIndex);
	}
}
