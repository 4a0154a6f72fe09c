package com.prisalor.sudoku.free.activity;

import android.view.View;

/**
 * Shows the hint dialog, id 10.
 *
 */
final class PuzzleShowHintDialogListener implements View.OnClickListener {

    /**
     * Puzzle to display the dialog.
     */
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to display the dialog
     */
    PuzzleShowHintDialogListener(Puzzle puzzle) {
        // The listener keeps the puzzle that owns dialog 10.
        this.puzzle = puzzle;
    }

    /**
     * The clicked view is not read, so every view given this listener opens the same dialog.
     */
    @Override
    public final void onClick(View v) {
        // The timer is not stopped before dialog 10 is shown.
        puzzle.showDialog(10);
    }
}
