/*
 * Stand-in for the ShareSDK sign-in/share service (Mob ShareSDK 2.x, not served by any public Maven
 * repository): only the members the app calls. Sign-in answers onCancel unless a test gives it a user
 * (Platform.signInAs); sharing just reports completion.
 */
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
