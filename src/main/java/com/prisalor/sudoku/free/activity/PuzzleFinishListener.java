package com.prisalor.sudoku.free.activity;

import android.content.DialogInterface;

/**
 * Finishes the current puzzle.
 *
 */
final class PuzzleFinishListener implements DialogInterface.OnClickListener {

    /**
     * Puzzle to finish.
     */
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to finish
     */
    PuzzleFinishListener(Puzzle puzzle) {
        // The listener keeps the puzzle activity it ends.
        this.puzzle = puzzle;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The puzzle is finished without setting a result first.
        puzzle.finish();
    }
}
