/*
 * Static helpers used across screens: activity launching, a network check, a double-tap guard,
 * dp-to-pixel conversion and text formatting for prices, phone numbers, e-mails, card numbers and
 * times. The only shared state is lastClickTime, read and written under the class lock by
 * isFastClick.
 */
package com.fenlavio.oep.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AppUtils
{
	/**
	 * Time of the last click isFastClick accepted; it starts at 0, so the first call always
	 * passes.
	 */
	private static long lastClickTime;
	
	public static void startActivity(Context context, Class<?> cls)
	{
		startActivity(context, cls, null);
	}
	
	public static void startActivity(Context context, Class<?> cls, Bundle bundle)
	{
		Intent intent = new Intent(context, cls);
		if (bundle != null)
		{
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}
	
	/**
	 * 回到首页
	 */
	public static void backToHome(Activity activity)
	{
		Intent intent = new Intent();
		// The class is named by string, so renaming MainActivity breaks this without a compile
		// error; CLEAR_TOP removes the activities above an existing instance.
		intent.setClassName(activity, "com.fenlavio.oep.activity.MainActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
	
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
	
	/**
	 * 500毫秒内重复点击
	 */
	public static synchronized boolean isFastClick()
	{
		long time = System.currentTimeMillis();
		// A rejected click does not update lastClickTime, so the 500 ms window counts from the
		// last accepted click: clicks at 0, 300 and 600 ms give false, true, false.
		if (time - lastClickTime < 500)
		{
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	public static int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 gives
		// 5.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 路径参数, 以"/"连接
	 */
	public static String joinParams(String... params)
	{
		StringBuilder sb = new StringBuilder();
		// A separator goes only between values: ("a", "b") gives "a/b", and no values give "".
		for (int i = 0; i < params.length; i++)
		{
			if (i > 0)
			{
				sb.append('/');
			}
			sb.append(params[i]);
		}
		return sb.toString();
	}
	
	public static String joinParams(int... params)
	{
		String[] values = new String[params.length];
		for (int i = 0; i < params.length; i++)
		{
			values[i] = String.valueOf(params[i]);
		}
		return joinParams(values);
	}
	
	/**
	 * 金额保留两位小数
	 */
	public static String formatPrice(Double price)
	{
		// Locale.US fixes '.' as the decimal mark whatever the device locale; 12.5 gives "12.50".
		return String.format(Locale.US, "%.2f", price);
	}
	
	/**
	 * 138****1234
	 */
	public static String maskPhone(String phone)
	{
		// Null and values shorter than 11 characters come back unchanged; otherwise characters 3
		// to 6 are replaced, so 13812341234 becomes 138****1234.
		if (phone == null || phone.length() < 11)
		{
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}
	
	/**
	 * abc****@mail.com
	 */
	public static String maskEmail(String email)
	{
		int at = email == null ? -1 : email.indexOf('@');
		if (at < 1)
		{
			return email;
		}
		return email.substring(0, Math.min(3, at)) + "****" + email.substring(at);
	}
	
	/**
	 * 卡号每4位空一格
	 */
	public static String formatCardNo(String cardNo)
	{
		if (cardNo == null)
		{
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cardNo.length(); i++)
		{
			// A space goes before every fourth character after the first: "12345678" gives "1234
			// 5678".
			if (i > 0 && i % 4 == 0)
			{
				sb.append(' ');
			}
			sb.append(cardNo.charAt(i));
		}
		return sb.toString();
	}
	
	public static boolean matchesPattern(String regex, String value)
	{
		// String.matches needs the whole value to match the pattern, and null never matches.
		return value != null && value.matches(regex);
	}
	
	/**
	 * "yyyy-MM-dd HH:mm:ss" 转毫秒
	 */
	public static long parseTime(String time)
	{
		try
		{
			// Parses in the device's default time zone; a ParseException yields 0, which
			// formatTime then shows as the start of the epoch.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public static String formatTime(String time)
	{
		// Parses then formats again, which drops the seconds field of the input.
		return formatTime(parseTime(time));
	}
	
	public static String formatTime(long time)
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}
	
	public static String getVersionName(Context context)
	{
		try
		{
			// An empty string stands for an unknown version when the package lookup fails.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return "";
	}
	
	public static void showToast(Context context, Toast toast, String text)
	{
		// A passed toast is reused, so repeated calls replace one toast's text instead of queueing
		// new ones; a null argument makes a fresh toast that the caller does not get back.
		if (toast == null)
		{
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}
		else
		{
			toast.setText(text);
		}
		toast.show();
	}
}
