package com.prisalor.sudoku.free.activity;

import android.view.View;

/**
 * Stops the timer and shows the puzzle dialog with id 11.
 *
 */
final class PuzzleClearListener implements View.OnClickListener {

    /**
     * Puzzle to display the dialog.
     */
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to display the dialog
     */
    PuzzleClearListener(Puzzle puzzle) {
        // The listener keeps the puzzle that owns dialog 11.
        this.puzzle = puzzle;
    }

    @Override
    public final void onClick(View v) {
        // The timer is stopped first so time spent in dialog 11 is not counted.
        puzzle.stopTimer();
        puzzle.showDialog(11);
    }
}
