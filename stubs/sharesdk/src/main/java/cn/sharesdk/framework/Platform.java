/*
 * Stand-in for the ShareSDK sign-in/share service (Mob ShareSDK 2.x, not served by any public Maven
 * repository): only the members the app calls. Sign-in answers onCancel unless a test gives it a user
 * (Platform.signInAs); sharing just reports completion.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_SHARE = 9;

	private static String signInUserId;
	private static String signInToken;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	/**
	 * For tests: later authorize() calls sign in as this user of the platform; null makes them answer
	 * onCancel again.
	 */
	public static void signInAs(String userId, String token) {
		signInUserId = userId;
		signInToken = token;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		if (listener == null) {
			return;
		}
		// One test user serves all platforms here; real ShareSDK signs each in separately.
		if (signInUserId == null) {
			listener.onCancel(this, ACTION_AUTHORIZING);
		} else {
			db.userId = signInUserId;
			db.token = signInToken;
			listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
		}
	}
}
