/*
 * Wraps Android's Log with a single fixed tag, drops every call while enabled is false, and passes
 * an empty string in place of a null message.
 */
package com.fenlavio.oep.common;

import android.util.Log;

public final class AppLog
{
	private final static String LOG_TAG = "SzshOriginal";
	
	public static boolean enabled = true;
	
	public static void d(String message)
	{
		if(enabled)
		{
		  Log.d(LOG_TAG, message == null ? "" : message);
		}
	}
	
	public static void e(String message, Throwable tr)
	{
		if(enabled)
		{
		  Log.e(LOG_TAG, message == null ? "" : message, tr);
		}
	}
	
	public static void w(String message)
	{
		if(enabled)
		{
		  Log.w(LOG_TAG, message == null ? "" : message);
		}
	}
}
