/*
 * Stand-in for the ShareSDK sign-in/share service (Mob ShareSDK 2.x, not served by any public Maven
 * repository): only the members the app calls. Sign-in answers onCancel unless a test gives it a user
 * (Platform.signInAs); sharing just reports completion.
 */
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands a message to the callback on the main thread. */
public final class UIHandler {

	public static boolean sendMessage(Message msg, Handler.Callback callback) {
		return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
	}
}
