/*
 * Moves the category activity's viewPager to activity.page whenever any message arrives on this
 * handler's looper. The message content is ignored, and a null viewPager is skipped.
 */
package com.fenlavio.oep.activity;

import android.os.Handler;
import android.os.Message;

final class ProductCategoryHandler extends Handler {

	final ProductCategoryActivity activity;

	ProductCategoryHandler(ProductCategoryActivity productCategoryActivity) {
		activity = productCategoryActivity;
	}

	public final void handleMessage(Message message) {
		if (activity.viewPager != null) {
			activity.viewPager.setCurrentItem(activity.page);
		}
	}
}
