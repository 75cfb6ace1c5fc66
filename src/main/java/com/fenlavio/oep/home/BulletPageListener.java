/*
 * Keeps a ProductDetailFragment's bullet images in step with its pager, highlighting the selected
 * bullet, resetting the previous one and storing an image index in the fragment.
 */
package com.fenlavio.oep.home;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.fenlavio.oep.R;

final class BulletPageListener implements OnPageChangeListener {
	private int lastPosition;

	BulletPageListener(ProductDetailFragment productDetailFragment) {

		this.fragment = productDetailFragment;
		lastPosition = 0;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public final void onPageSelected(int selectedPosition) {
		try {
			this.fragment.currentImageIndex = selectedPosition;
			this.fragment.bulletImages[selectedPosition]
					.setBackgroundResource(R.drawable.icon_bullet_l);
			this.fragment.bulletImages[lastPosition]
					.setBackgroundResource(R.drawable.icon_bullet_r);
			lastPosition = selectedPosition;
			// Stores the index after the selected page, wrapping at the bullet count; with three
			// bullets, selecting page 2 gives (2 + 1) % 3 = 0.
			this.fragment.currentImageIndex = (this.fragment.currentImageIndex + 1)
					% this.fragment.bulletImages.length;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final ProductDetailFragment fragment;

}
