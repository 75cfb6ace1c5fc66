/*
 * Serves a caller-built list of fragments to a ViewPager, page n showing the fragment at index n;
 * the list is kept as passed, and a null list yields zero pages.
 */
package com.fenlavio.oep.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages through the fragments built by the caller.
 */
public final class OrderPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public OrderPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
