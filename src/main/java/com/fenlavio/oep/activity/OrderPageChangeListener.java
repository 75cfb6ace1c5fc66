/*
 * Switches the order list to the status filter of the selected pager page, reloads it, and moves
 * the bottom cursor and label colors from the previous tab to the new one. Pages 0 to 4 map to
 * tabAll, tabPending, tabPaid, tabShipped and tabCompleted and to cursorOffset0 through
 * cursorOffset4. Each case sets the shared loadingMore to false before calling reloadOrders;
 * OrderListLoadRunnable and OrderListHandler read that flag to decide between replacing and
 * appending the list.
 */
package com.fenlavio.oep.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.fenlavio.oep.R;

public final class OrderPageChangeListener implements ViewPager.OnPageChangeListener {
	final MyOrderActivity activity;

	public OrderPageChangeListener(MyOrderActivity activity) {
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
		// Each case animates from the old tab's offset. With fillAfter the cursor stays drawn
		// where the last animation ended, and a new TranslateAnimation's start value must match
		// that spot to avoid a jump.
		switch (position) {
			case 0:
				// 重置订单状态
				activity.statusFilter = "0";
				MyOrderActivity.loadingMore = false;
				activity.reloadOrders();
				if (activity.currentTab == 1) {

					// Moving to page 0 ends the translation at 0, the cursor's own layout
					// position.
					animation = new TranslateAnimation(activity.cursorOffset1, 0, 0, 0);
					activity.tabPending.setTextColor(activity.resources.getColor(R.color.blank_gray));
				} else if (activity.currentTab == 2) {
					animation = new TranslateAnimation(activity.cursorOffset2, 0, 0, 0);
					activity.tabPaid.setTextColor(activity.resources.getColor(R.color.blank_gray));
				} else if (activity.currentTab == 3) {
					animation = new TranslateAnimation(activity.cursorOffset3, 0, 0, 0);
					activity.tabShipped.setTextColor(activity.resources.getColor(R.color.blank_gray));
				} else if (activity.currentTab == 4) {
					animation = new TranslateAnimation(activity.cursorOffset4, 0, 0, 0);
					activity.tabCompleted.setTextColor(activity.resources.getColor(R.color.blank_gray));
				}

				// Only the previous tab's label is grayed and the new one highlighted; the other
				// labels are not touched.
				activity.tabAll.setTextColor(activity.resources.getColor(R.color.color_green));

				break;

			case 1:
				// 重置订单状态
				activity.statusFilter = "1";
				MyOrderActivity.loadingMore = false;
				activity.reloadOrders();
				if (activity.currentTab == 0) {
					// Moving right from page 0 starts at cursorOffset0 and ends at cursorOffset1;
					// the same from-old-to-new pattern holds in every case.
					animation = new TranslateAnimation(activity.cursorOffset0, activity.cursorOffset1, 0, 0);

					activity.tabAll.setTextColor(activity.resources.getColor(R.color.blank_gray));
				} else if (activity.currentTab == 2) {
					animation = new TranslateAnimation(activity.cursorOffset2, activity.cursorOffset1, 0, 0);
					activity.tabPaid.setTextColor(activity.resources.getColor(R.color.blank_gray));
				} else if (activity.currentTab == 3) {
					animation = new TranslateAnimation(activity.cursorOffset3, activity.cursorOffset1, 0, 0);
					activity.tabShipped.setTextColor(activity.resources.getColor(R.color.blank_gray));
				} else if (activity.currentTab == 4) {
					animation = new TranslateAnimation(activity.cursorOffset4, activity.cursorOffset1, 0, 0);
					activity.tabCompleted.setTextColor(activity.resources.getColor(R.color.blank_gray));
				}

				activity.tabPending.setTextColor(activity.resources.getColor(R.color.color_green));

				break;
			case 2:
				// 重置订单状态
				activity.statusFilter = "2,4,6";
				MyOrderActivity.loadingMore = false;
				activity.reloadOrders();
				if (activity.currentTab == 0) {
					animation = new TranslateAnimation(activity.cursorOffset0, activity.cursorOffset2, 0, 0);
					activity.tabAll.setTextColor(activity.resources.getColor(R.color.blank_gray));
				} else if (activity.currentTab == 1) {
					animation = new TranslateAnimation(activity.cursorOffset1, activity.cursorOffset2, 0, 0);
					activity.tabPending.setTextColor(activity.resources.getColor(R.color.blank_gray));
				} else if (activity.currentTab == 3) {
					animation = new TranslateAnimation(activity.cursorOffset3, activity.cursorOffset2, 0, 0);
					activity.tabShipped.setTextColor(activity.resources.getColor(R.color.blank_gray));
				} else if (activity.currentTab == 4) {
					animation = new TranslateAnimation(activity.cursorOffset4, activity.cursorOffset2, 0, 0);
					activity.tabCompleted.setTextColor(activity.resources.getColor(R.color.blank_gray));
				}

				activity.tabPaid.setTextColor(activity.resources.getColor(R.color.color_green));

				break;
			case 3:
				// 重置订单状态
				activity.statusFilter = "7";
				MyOrderActivity.loadingMore = false;
				activity.reloadOrders();
				if (activity.currentTab == 0) {
					animation = new TranslateAnimation(activity.cursorOffset0, activity.cursorOffset3, 0, 0);
					activity.tabAll.setTextColor(activity.resources.getColor(R.color.blank_gray));
				} else if (activity.currentTab == 1) {
					animation = new TranslateAnimation(activity.cursorOffset1, activity.cursorOffset3, 0, 0);
					activity.tabPending.setTextColor(activity.resources.getColor(R.color.blank_gray));
				} else if (activity.currentTab == 2) {
					animation = new TranslateAnimation(activity.cursorOffset2, activity.cursorOffset3, 0, 0);
					activity.tabPaid.setTextColor(activity.resources.getColor(R.color.blank_gray));
				} else if (activity.currentTab == 4) {
					animation = new TranslateAnimation(activity.cursorOffset4, activity.cursorOffset3, 0, 0);
					activity.tabCompleted.setTextColor(activity.resources.getColor(R.color.blank_gray));
				}

				activity.tabShipped.setTextColor(activity.resources.getColor(R.color.color_green));

				break;
			case 4:
				// 重置订单状态
				activity.statusFilter = "2,4,6,8,10";
				MyOrderActivity.loadingMore = false;
				activity.reloadOrders();
				if (activity.currentTab == 0) {
					animation = new TranslateAnimation(activity.cursorOffset0, activity.cursorOffset4, 0, 0);
					activity.tabAll.setTextColor(activity.resources.getColor(R.color.blank_gray));
				} else if (activity.currentTab == 1) {
					animation = new TranslateAnimation(activity.cursorOffset1, activity.cursorOffset4, 0, 0);
					activity.tabPending.setTextColor(activity.resources.getColor(R.color.blank_gray));
				} else if (activity.currentTab == 2) {
					animation = new TranslateAnimation(activity.cursorOffset2, activity.cursorOffset4, 0, 0);
					activity.tabPaid.setTextColor(activity.resources.getColor(R.color.blank_gray));
				} else if (activity.currentTab == 3) {
					animation = new TranslateAnimation(activity.cursorOffset3, activity.cursorOffset4, 0, 0);
					activity.tabShipped.setTextColor(activity.resources.getColor(R.color.blank_gray));
				}

				activity.tabCompleted.setTextColor(activity.resources.getColor(R.color.color_green));

				break;
			default:
				break;
		}
		// currentTab is set only after the switch because the cases above need the previous page
		// to pick the start offset and the label to gray.
		activity.currentTab = position;
		// fillAfter keeps the cursor under the new tab after the 300 ms slide instead of snapping
		// back.
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.bottomLine.startAnimation(animation);
	}
}
