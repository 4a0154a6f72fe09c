package com.prisalor.sudoku.free.activity;

import android.content.DialogInterface;

/**
 * Continues the quiz.
 *
 */
final class PuzzleCancelListener implements DialogInterface.OnClickListener {

    /**
     * Puzzle to continue.
     */
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to continue
     */
    PuzzleCancelListener(Puzzle puzzle) {
        // The listener keeps the puzzle whose timer it restarts.
        this.puzzle = puzzle;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The timer is restarted before the dialog closes, so play picks up with time running
        // again.
        puzzle.startTimer();
        dialog.cancel();
    }
}
