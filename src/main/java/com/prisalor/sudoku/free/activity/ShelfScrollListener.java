package com.prisalor.sudoku.free.activity;

import com.prisalor.sudoku.widget.FeaturedHorizontalScrollView;
import com.prisalor.sudoku.widget.PositionListener;

/**
 * Scrolls the featured view to the chosen position.
 *
 */
final class ShelfScrollListener implements PositionListener {

    /**
     * Enclose the shelf.
     */
    final Shelf shelf;

    /**
     * View to scroll.
     */
    private final FeaturedHorizontalScrollView scrollView;

    /**
     * Listener initialisation.
     *
     * @param shelf to enclose
     * @param scrollView to scroll
     */
    ShelfScrollListener(Shelf shelf, FeaturedHorizontalScrollView scrollView) {
        // The shelf is kept but unused; only the scroll view acts.
        this.shelf = shelf;
        this.scrollView = scrollView;
    }

    @Override
    public final void onPositionChanged(int position) {
        // The position is passed to scrollToPage as it is, with no offset.
        this.scrollView.scrollToPage(position);
    }
}
