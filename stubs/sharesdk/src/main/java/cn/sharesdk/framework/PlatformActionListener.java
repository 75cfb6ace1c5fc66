/*
 * Stand-in for the ShareSDK sign-in/share service (Mob ShareSDK 2.x, not served by any public Maven
 * repository): only the members the app calls. Sign-in answers onCancel unless a test gives it a user
 * (Platform.signInAs); sharing just reports completion.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
