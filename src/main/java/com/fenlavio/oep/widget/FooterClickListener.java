/*
 * Click listener for an XListView footer. A click starts loading more items through the list's
 * package-private loadMore.
 */
package com.fenlavio.oep.widget;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
	
	final XListView listView;

    FooterClickListener(XListView listView) {
		 this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		// 点击之后开始加载更多
		listView.loadMore();
	}
}
