/*
 * Switches fragments in the tab_content container as a RadioGroup's selection changes, matching
 * the checked button's child index to the same index in the fragment list. Each fragment is added
 * on its first selection. The chosen fragment is shown and the rest are hidden, with a slide
 * animation whose direction comes from the old and new index. Then the checked view id is reported
 * to an optional TabSelectCallback.
 */
package com.fenlavio.oep.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.fenlavio.oep.R;

import java.util.List;

public final class MainTabController implements RadioGroup.OnCheckedChangeListener {
	private List<Fragment> fragments;
	private RadioGroup radioGroup;
	private FragmentActivity activity;
	private int containerId;
	private int currentIndex;
	private TabSelectCallback listener;

	/**
	 * Here initialIndex is a fragment index, not a view id; only that fragment is added at
	 * construction.
	 */
	public MainTabController(FragmentActivity activity,
			List<Fragment> fragments, RadioGroup radioGroup, int initialIndex) {
		this.fragments = fragments;
		this.radioGroup = radioGroup;
		this.activity = activity;
		this.containerId = R.id.tab_content;
		this.currentIndex = initialIndex;
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(R.id.tab_content, fragments.get(initialIndex));
		transaction.commit();
		radioGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * A higher index slides left and any other index slides right. For example, moving from 0 to 2
	 * uses slide_left, while 2 to 0, or staying on the same index, uses slide_right.
	 */
	private FragmentTransaction createTransaction(int index) {
		FragmentTransaction transaction = activity
				.getSupportFragmentManager().beginTransaction();
		if (index > currentIndex) {
			transaction.setCustomAnimations(R.anim.slide_left_in,R.anim.slide_left_out);
		} else {
			transaction.setCustomAnimations(R.anim.slide_right_in,R.anim.slide_right_out);
		}
		return transaction;
	}

	public final void setTabChangeListener(TabSelectCallback l) {
		this.listener = l;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Child order must match fragment order, because the i-th radio child selects
		// fragments.get(i).
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			if (radioGroup.getChildAt(i).getId() == checkedId) {
				Fragment fragment = fragments.get(i);
				FragmentTransaction transaction = createTransaction(i);
				// onPause and onResume are called directly on the fragment objects, outside the
				// fragment manager.
				fragments.get(currentIndex).onPause();
				if (fragment.isAdded()) {
					fragment.onResume();
				} else {
					transaction.add(containerId, fragment);
				}
				// showTab must run before currentIndex changes, since its transactions take their
				// animation direction from the old index. The add transaction is committed after
				// showTab's transactions.
				showTab(i);
				currentIndex = i;
				transaction.commit();
				if (listener != null) {
					// The callback receives the radio view id, not the fragment index.
					listener.onTabChanged(checkedId);
				}
			}
		}
	}

	/**
	 * Commits one transaction per fragment, showing idx and hiding every other fragment.
	 */
	private void showTab(int idx) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction transaction = createTransaction(idx);
			if (idx == i) {
				transaction.show(fragment);
			} else {
				transaction.hide(fragment);
			}
			transaction.commit();
		}
	}
}
