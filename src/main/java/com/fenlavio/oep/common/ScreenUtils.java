/*
 * Reads the current display width and height in pixels from the context's resources, boxed as
 * Integer.
 */
package com.fenlavio.oep.common;

import android.content.Context;

public final class ScreenUtils
{
	public static Integer getScreenWidth(Context context)
	{
		return context.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static Integer getScreenHeight(Context context)
	{
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
