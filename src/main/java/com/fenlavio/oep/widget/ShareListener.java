package com.fenlavio.oep.widget;

public interface ShareListener
{
	void onBackClick();
	void onSearchClick();
}
