/*
 * Notified of title bar clicks. After onBackClick, TitleBarView also finishes the activity.
 */
package com.fenlavio.oep.widget;

public interface TitleBarListener
{
	void onBackClick();
	void onSearchClick();
}
