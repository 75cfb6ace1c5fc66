/*
 * Stand-in for the ShareSDK sign-in/share service (Mob ShareSDK 2.x, not served by any public Maven
 * repository): only the members the app calls. Sign-in answers onCancel unless a test gives it a user
 * (Platform.signInAs); sharing just reports completion.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

/** The share panel: show() completes the share at once and counts it in {@link #completed}. */
public class OnekeyShare {
	public static int completed;

	private String title;
	private String text;
	private String imageUrl;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void show(Context context) {
		completed++;
	}
}
