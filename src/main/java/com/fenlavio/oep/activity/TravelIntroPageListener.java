/*
 * Page change listener for the travel intro ViewPager. All three callbacks are empty, so scrolling
 * or selecting a page triggers nothing beyond the pager's own behaviour.
 */
package com.fenlavio.oep.activity;

import android.support.v4.view.ViewPager;

final class TravelIntroPageListener implements ViewPager.OnPageChangeListener {
    final TravelIntroActivity activity;

    TravelIntroPageListener(TravelIntroActivity travelIntroActivity) {
        activity = travelIntroActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j) {

    }

    @Override
    public final void onPageSelected(int i) {

    }
}
