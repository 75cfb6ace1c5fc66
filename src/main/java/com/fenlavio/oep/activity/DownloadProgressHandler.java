/*
 * Applies download progress sent as a percentage in arg1: below 100 it moves the bar and shows the
 * text, so 42 becomes 42%, and at 100 it closes the progress dialog instead of drawing the bar.
 */
package com.fenlavio.oep.activity;

import android.os.Handler;
import android.os.Message;

final class DownloadProgressHandler extends Handler {
	final MainActivity activity;

	DownloadProgressHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.arg1 != 100) {
			activity.progressBar.setProgress(msg.arg1);
			activity.progressText.setText(msg.arg1 + "%");
		} else {
			activity.progressDialog.cancel();
		}
	}
}
