/*
 * Called by XListView when the user asks for more items, either by pulling up or by clicking the
 * footer.
 */
package com.fenlavio.oep.widget;

public interface OnLoadMoreListener
{
	public abstract void onLoadMore();
}
