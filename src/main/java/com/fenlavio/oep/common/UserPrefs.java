/*
 * Stores the logged-in user's fields as strings in one private SharedPreferences file reached
 * through the application instance. A missing key reads as "", isLoggedIn treats a non-empty
 * customerId as logged in, and clear therefore logs the user out. Writes use commit, which blocks
 * until the value is stored.
 */
package com.fenlavio.oep.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenlavio.oep.OepApplication;

/**
 * 登录用户信息 (SharedPreferences "fenlavio_userinfo")
 */
public final class UserPrefs
{
	private static SharedPreferences prefs()
	{
		return OepApplication.getInstance().getSharedPreferences("fenlavio_userinfo", Context.MODE_PRIVATE);
	}
	
	private static String get(String key)
	{
		return prefs().getString(key, "");
	}
	
	private static void put(String key, String value)
	{
		prefs().edit().putString(key, value).commit();
	}
	
	public static boolean isLoggedIn()
	{
		return !TextUtils.isEmpty(getCustomerId());
	}
	
	public static String getCustomerId()
	{
		return get("customerId");
	}
	
	public static void setCustomerId(String customerId)
	{
		put("customerId", customerId);
	}
	
	/**
	 * 用户id即customerId
	 */
	public static void setUserId(String userId)
	{
		// setUserId and setCustomerId write the same key, so whichever runs last wins.
		put("customerId", userId);
	}
	
	public static String getToken()
	{
		return get("token");
	}
	
	public static void setToken(String token)
	{
		put("token", token);
	}
	
	/**
	 * 登录名(手机号), 登录界面自动填入
	 */
	public static String getPhone()
	{
		// Reads the key that setLoginName writes.
		return get("loginName");
	}
	
	public static void setLoginName(String loginName)
	{
		put("loginName", loginName);
	}
	
	public static String getName()
	{
		return get("name");
	}
	
	public static void setName(String name)
	{
		put("name", name);
	}
	
	public static String getIcon()
	{
		return get("icon");
	}
	
	public static String getScore()
	{
		return get("score");
	}
	
	public static void setScore(String score)
	{
		put("score", score);
	}
	
	public static void clear()
	{
		prefs().edit().clear().commit();
	}
}
