/*
 * Runs each countdown tick on the handler's thread: a message with what == 1 steps the fragment's
 * day, hour, minute and second fields down by one second and redraws them, stopping the countdown
 * once all four reach zero.
 */
package com.fenlavio.oep.home;

import android.os.Handler;
import android.os.Message;

final class CountDownHandler extends Handler {
	CountDownHandler(ReservationProductDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 1) {
			if (fragment.days == 0L && fragment.hours == 0L && fragment.minutes == 0L && fragment.seconds == 0L)
				fragment.running = false;
			if (fragment.running) {
				fragment.seconds--;
				// Borrows like a clock: from 1 day 0:00:00 the seconds go to -1, so seconds become
				// 59, minutes 59, hours 23 and days 0.
				if (fragment.seconds < 0L) {
					fragment.minutes--;
					fragment.seconds = 59L;
					if (fragment.minutes < 0L) {
						fragment.minutes = 59L;
						fragment.hours--;
						if (fragment.hours < 0L) {
							fragment.hours = 23L;
							fragment.days--;
						}
					}
				}
			}
			fragment.dayView.setText(String.valueOf(fragment.days));
			if (fragment.hours < 10L)
				fragment.hoursView.setText("0" + fragment.hours);
			else
				fragment.hoursView.setText(String.valueOf(fragment.hours));
			if (fragment.minutes < 10L)
				fragment.minutesView.setText("0" + fragment.minutes);
			else
				fragment.minutesView.setText(String.valueOf(fragment.minutes));
			if (fragment.seconds < 10L)
				fragment.secondsView.setText("0" + fragment.seconds);
			else
				fragment.secondsView.setText(String.valueOf(fragment.seconds));
		}
	}

	private ReservationProductDetailFragment fragment;

}
