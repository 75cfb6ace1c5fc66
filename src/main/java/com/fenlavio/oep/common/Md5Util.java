/*
 * Returns the MD5 of a string's default-charset bytes as 32 lowercase hex characters, or null if
 * MD5 is unavailable.
 */
package com.fenlavio.oep.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util 
{
	public static String md5Hex(String str)
	{
		String hexStr = null;
		
		char hexChars[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		
		try
		{
			byte[] b = str.getBytes();
			MessageDigest md5 = java.security.MessageDigest.getInstance("MD5"); 
			md5.update(b);
			byte[] md5Bytes = md5.digest();
			char[] hex = new char[md5Bytes.length * 2];
			int k = 0;
			for (int i = 0; i < 16; i++)
			{
				byte value = md5Bytes[i];
				// The >>> promotes the byte to int, and & 0xf drops the sign-extended bits, so
				// byte -89 (0xA7) yields 'a' then '7'.
				hex[k++] = hexChars[value >>> 4 & 0xf];
				hex[k++] = hexChars[value & 0xf];
			}
			hexStr = new String(hex);
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		
		return hexStr;
	}
}
