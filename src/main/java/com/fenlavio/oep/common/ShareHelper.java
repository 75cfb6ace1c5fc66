/*
 * Opens the ShareSDK one-tap share panel with a title, text and image URL, initialising the SDK on
 * every call before the panel is built.
 */
package com.fenlavio.oep.common;

import android.support.v4.app.FragmentActivity;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享 (ShareSDK 一键分享)
 */
public final class ShareHelper
{
	public static void share(FragmentActivity activity, String title, String imagePath, String text)
	{
		ShareSDK.initSDK(activity);
		OnekeyShare share = new OnekeyShare();
		share.setTitle(title);
		share.setText(text);
		share.setImageUrl(imagePath);
		share.show(activity);
	}
}
