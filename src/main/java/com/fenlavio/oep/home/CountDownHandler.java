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
			fragment.dayView.setText((new StringBuilder()).append(fragment.days).toString());
			if (fragment.hours < 10L)
				fragment.hoursView.setText((new StringBuilder()).append("0").append(fragment.hours).toString());
			else
				fragment.hoursView.setText((new StringBuilder()).append(fragment.hours).toString());
			if (fragment.minutes < 10L)
				fragment.minutesView.setText((new StringBuilder()).append("0").append(fragment.minutes).toString());
			else
				fragment.minutesView.setText((new StringBuilder()).append(fragment.minutes).toString());
			if (fragment.seconds < 10L)
				fragment.secondsView.setText((new StringBuilder()).append("0").append(fragment.seconds).toString());
			else
				fragment.secondsView.setText((new StringBuilder()).append(fragment.seconds).toString());
		}
	}

	private ReservationProductDetailFragment fragment;

}
