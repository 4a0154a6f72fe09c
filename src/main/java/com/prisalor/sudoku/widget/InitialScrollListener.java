/*
 * Global-layout listener that jumps straight to a page requested through setCurrentPage once items
 * are measured. With no page pending, it snaps to the nearest page while the view is still at
 * scroll position 0.
 */
package com.prisalor.sudoku.widget;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

final class InitialScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final FeaturedHorizontalScrollView scrollView;
	
	InitialScrollListener(FeaturedHorizontalScrollView fhsv) {
		scrollView = fhsv;
	}

	@Override
	public final void onGlobalLayout() {
		if (scrollView.pendingPage > 0) {
			int itemWidth = scrollView.itemContainer.getChildAt(0).getMeasuredWidth();
			float stride = itemWidth
					+ ((LinearLayout.LayoutParams) scrollView.itemContainer.getChildAt(0).getLayoutParams()).rightMargin;

			scrollView.scrollTo((int) (stride / 2 + ((scrollView.pendingPage - 1) * stride + scrollView.startOffset)
					- scrollView.getWidth() / 2), 0);
			// Cleared so later layout passes take the snap branch instead of jumping again.
			scrollView.pendingPage = 0;
		}
		else {
			if (scrollView.getScrollX() == 0) {
				scrollView.snapToNearestPage();
			}
		}
	}

}
