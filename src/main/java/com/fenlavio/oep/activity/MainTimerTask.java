/*
 * When the timer fires, clears MainActivity's exit flag through resetExitFlag, on the timer's
 * thread rather than the UI thread.
 */
package com.fenlavio.oep.activity;

import java.util.TimerTask;

final class MainTimerTask extends TimerTask {
	final MainActivity activity;

	MainTimerTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.resetExitFlag(activity);
	}
}
