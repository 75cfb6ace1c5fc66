/*
 * Recolors the three main tab labels when the selected tab changes: the chosen tab gets the
 * highlight color and the other two get the gray one.
 */
package com.fenlavio.oep.activity;

import android.graphics.Color;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.TabSelectCallback;

final class MainTabSelectListener extends TabSelectCallback {
	final MainActivity activity;

	MainTabSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(int id) {
		// Each case sets all three labels, so the result does not depend on which tab was
		// highlighted before.
		switch (id) {
			case R.id.main_tab_home: {
				activity.homeTab.setTextColor(Color.parseColor("#4ead0f"));
				activity.cartTab.setTextColor(Color.parseColor("#767676"));
				activity.myCenterTab.setTextColor(Color.parseColor("#767676"));
				break;
			}
			case R.id.main_tab_shopcart: {
				activity.homeTab.setTextColor(Color.parseColor("#767676"));
				activity.cartTab.setTextColor(Color.parseColor("#4ead0f"));
				activity.myCenterTab.setTextColor(Color.parseColor("#767676"));
				break;
			}
			case R.id.main_tab_mycenter: {
				activity.homeTab.setTextColor(Color.parseColor("#767676"));
				activity.cartTab.setTextColor(Color.parseColor("#767676"));
				activity.myCenterTab.setTextColor(Color.parseColor("#4ead0f"));
				break;
			}
			// An id that matches none of the three tabs leaves every label color as it was.
			default:
				break;
		}
	}
}
