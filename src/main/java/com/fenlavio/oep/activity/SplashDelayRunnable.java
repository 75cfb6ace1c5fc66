/*
 * Waits two seconds on the running thread, then opens MainActivity and finishes the splash screen.
 * An interrupt during the wait is printed and skips both of those steps.
 */
package com.fenlavio.oep.activity;

import com.fenlavio.oep.common.AppUtils;

final class SplashDelayRunnable implements Runnable {
    final SplashActivity activity;

    SplashDelayRunnable(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(2000L);
            AppUtils.startActivity(activity, MainActivity.class);
            activity.finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
