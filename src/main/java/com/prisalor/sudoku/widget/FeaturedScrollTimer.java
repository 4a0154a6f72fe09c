/*
 * Count-down timer that animates the scroll view from scrollStartX to scrollTargetX over 300 ms in
 * 20 ms ticks, then lands exactly on the target and clears isAnimating.
 */
package com.prisalor.sudoku.widget;

import android.os.CountDownTimer;

final class FeaturedScrollTimer extends CountDownTimer {
	final FeaturedHorizontalScrollView scrollView;
	
	FeaturedScrollTimer(FeaturedHorizontalScrollView fhsv) {
		super(300, 20);
		scrollView = fhsv;
	}

    @Override
    public final void onFinish() {
        scrollView.scrollTo((int) scrollView.scrollTargetX, 0);
        scrollView.isAnimating = false;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        scrollView.isAnimating = true;
        // Position moves linearly with the time left. Example: start 0, target 300 and 150 ms left
        // give 300 - (300 / 300) * 150 = 150.
        if (scrollView.scrollTargetX > scrollView.scrollStartX) {
            scrollView.scrollTo(
                    (int) (scrollView.scrollTargetX - ((scrollView.scrollTargetX - scrollView.scrollStartX) / 300.0) * millisUntilFinished),
                    0);
        } else {
            scrollView.scrollTo(
                    (int) (scrollView.scrollTargetX + ((scrollView.scrollStartX - scrollView.scrollTargetX) / 300.0) * millisUntilFinished),
                    0);
        }
    }

}
