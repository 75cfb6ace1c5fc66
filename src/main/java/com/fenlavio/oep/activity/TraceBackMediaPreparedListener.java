/*
 * Starts playback of the trace-back video and gives it focus once the media player reports it is
 * prepared.
 */
package com.fenlavio.oep.activity;

import android.media.MediaPlayer;

final class TraceBackMediaPreparedListener implements MediaPlayer.OnPreparedListener {

	private final ProductTraceBackActity activity;

	TraceBackMediaPreparedListener(ProductTraceBackActity activity) {
		this.activity = activity;
	}

	public final void onPrepared(MediaPlayer mediaPlayer) {
		// Starting inside this callback means playback begins only after preparation completes.
		activity.videoView.start();
		activity.videoView.requestFocus();
	}
}
