package com.prisalor.sudoku.free.activity;

import android.view.View;

/**
 * Finishes {@link Shelf}.
 *
 */
final class ShelfCloseListener implements View.OnClickListener {

    // enclose the shelf
    final Shelf shelf;

    /**
     * Listener initialisation.
     *
     * @param shelf to finish
     */
    ShelfCloseListener(Shelf shelf) {
        // The listener keeps the shelf it finishes.
        this.shelf = shelf;
    }

    @Override
    public final void onClick(View v) {
        // No result is set before the shelf finishes.
        this.shelf.finish();
    }
}
