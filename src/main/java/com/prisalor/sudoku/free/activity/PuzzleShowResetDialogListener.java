package com.prisalor.sudoku.free.activity;

import android.view.View;

/**
 * Shows the reset dialog, id 11.
 *
 */
final class PuzzleShowResetDialogListener implements View.OnClickListener {

    /**
     * Puzzle to display the dialog.
     */
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to display the dialog
     */
    PuzzleShowResetDialogListener(Puzzle puzzle) {
        // The listener keeps the puzzle that owns dialog 11.
        this.puzzle = puzzle;
    }

    /**
     * The listener holds only the puzzle, so one instance can serve several views.
     */
    @Override
    public final void onClick(View v) {
        // Dialog 11 is shown here without stopping the timer.
        puzzle.showDialog(11);
    }
}
