/*
 * Gesture listener that flags a fling and stores its horizontal velocity for the scroll view to
 * apply in onScrollChanged.
 */
package com.prisalor.sudoku.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingListener extends GestureDetector.SimpleOnGestureListener {
	final FeaturedHorizontalScrollView scrollView;
	
	FlingListener(FeaturedHorizontalScrollView fhsv) {
		scrollView = fhsv;
	}

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        scrollView.flung = true;
        scrollView.flingVelocity = velocityX;
        // False leaves the event unconsumed.
        return false;
    }

}
