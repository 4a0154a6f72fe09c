package com.prisalor.sudoku.free.activity;

import android.content.DialogInterface;

/**
 * Finishes {@link Puzzle}.
 *
 */
final class PuzzleCancelFinishListener implements DialogInterface.OnCancelListener {

    /**
     * Puzzle to finish.
     */
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to finish
     */
    PuzzleCancelFinishListener(Puzzle puzzle) {
        // The listener keeps the puzzle it ends.
        this.puzzle = puzzle;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        // Cancelling the dialog, for example with back, ends the whole puzzle rather than going
        // back to the board.
        puzzle.finish();
    }
}
