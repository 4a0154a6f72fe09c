package com.prisalor.sudoku.free.activity;

import com.prisalor.sudoku.widget.PageListener;
import com.prisalor.sudoku.widget.ValueIndicator;

/**
 * Updates the value indicator as the page changes.
 *
 */
final class ShelfValueIndicatorListener implements PageListener {

    /**
     * Enclose the shelf.
     */
    final Shelf shelf;

    /**
     * Value indicator.
     */
    private final ValueIndicator indicator;

    /**
     * Listener initialisation.
     *
     * @param shelf to enclose
     * @param indicator to change
     */
    ShelfValueIndicatorListener(Shelf shelf, ValueIndicator indicator) {
        // The shelf is kept but unused; only the indicator changes.
        this.shelf = shelf;
        this.indicator = indicator;
    }

    @Override
    public final void onPageChanged(int index) {
        // The page index goes to the indicator unchanged, unlike in the level picker.
        indicator.setValue(index);
    }
}
