/*
 * Holds process-wide settings: screen metrics with defaults that other code may overwrite, the SDK
 * level, the client code, and storage paths built once at class load. The cache, tmp and camera
 * folders sit under an app folder of external storage, and the avatar file sits under tmp.
 */
package com.fenlavio.oep.common;

import android.os.Build;
import android.os.Environment;

public final class AppConfig
{
	public static int screenWidth = 1280;
	
	public static int screenHeight = 720;
	
	public static float density = 1.5f;
	
	public final static int sdkVersion = Build.VERSION.SDK_INT;
	
	public final static String externalDir = Environment.getExternalStorageDirectory().getPath() + "/app/";
	
	public final static String cacheDir = externalDir + "cache/";
	
	public final static String tmpDir = externalDir + "tmp/";
	
	public final static String cameraDir = externalDir + "camera/";
	
	public final static String avatarPath = tmpDir + "avatar.jpg";
	
	public static String clientCode = "aa";
	
	/**
	 * 服务器地址(如 "http://127.0.0.1:8765"); 非空时替换请求地址的 scheme://host[:port]
	 */
	public static String serverUrl;
}
