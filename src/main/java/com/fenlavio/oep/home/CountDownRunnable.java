/*
 * Background loop that sends the fragment's handler a what == 1 message about once a second while
 * the fragment's running flag stays true.
 */
package com.fenlavio.oep.home;

import android.os.Message;

final class CountDownRunnable implements Runnable {
	CountDownRunnable(ReservationProductDetailFragment fragment) {
		this.fragment = fragment;
	}

	public final void run() {
		while (fragment.running) {
			try {
				Message message = Message.obtain();
				message.what = 1;
				fragment.timerHandler.sendMessage(message);
				Thread.sleep(1000L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private ReservationProductDetailFragment fragment;
}
