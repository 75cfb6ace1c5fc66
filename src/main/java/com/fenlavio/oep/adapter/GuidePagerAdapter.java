/*
 * Pages through a fixed list of guide views in a ViewPager, using each page view itself as its
 * page key. It wires the start view on the last page to GuideStartClickListener, which ends the
 * guide.
 */
package com.fenlavio.oep.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenlavio.oep.R;

import java.util.List;

public final class GuidePagerAdapter extends PagerAdapter {
	private List<View> pages;
	Activity activity;

	public GuidePagerAdapter(List<View> pages,Activity activity) {
		this.pages = pages;
		this.activity = activity;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		// The start view is looked up only after the last page has been added to the container, so
		// findViewById on the pager can reach it.
		if(position == pages.size() -1){
			TextView tv = (TextView) container.findViewById(R.id.tv_start);
			tv.setOnClickListener(new GuideStartClickListener(this));
		}
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		// This identity check holds because instantiateItem returns the page view itself.
		return container == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no pager state is kept across a restore.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
