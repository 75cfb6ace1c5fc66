/*
 * Marks a tapped delivery option as pending: the view id becomes the mode string and its tag
 * becomes the freight in cents. The check icons of every option in selectedDistributionIds are
 * then redrawn so only the tapped one is checked.
 */
package com.fenlavio.oep.activity;

import android.view.View;
import android.widget.ImageView;

import com.fenlavio.oep.R;

/**
 * 选择配送方式时选项点击事件监听器内部类
 */
final class DeliveryOptionClickListener implements View.OnClickListener {
	private final ConfirmOrderActivity activity;
	
	DeliveryOptionClickListener(ConfirmOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.pendingMode = String.valueOf(v.getId());
		// The option's tag must hold an integer string, or Integer.valueOf fails.
		activity.pendingFreight = Integer.valueOf(v.getTag().toString());
		for (int i = 0; i < activity.selectedDistributionIds.size(); i++) {
			ImageView disImage = (ImageView) activity.distributionView
					.findViewById(activity.selectedDistributionIds.get(i) + 1000);
			if (v.getId() == activity.selectedDistributionIds.get(i)) {
				disImage.setBackgroundResource(R.drawable.icon_dispatch_check);
			} else { 
				disImage.setBackgroundResource(R.drawable.icon_dispatch_ellipse);
			}
		}
	}
	
}
