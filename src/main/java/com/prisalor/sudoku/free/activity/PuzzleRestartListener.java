package com.prisalor.sudoku.free.activity;

import android.content.DialogInterface;

/**
 * Resets the current puzzle.
 *
 */
final class PuzzleRestartListener implements DialogInterface.OnClickListener {

    /**
     * Puzzle to reset.
     */
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to reset
     */
    PuzzleRestartListener(Puzzle puzzle) {
        // The listener keeps the puzzle so it can use its model and views.
        this.puzzle = puzzle;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // reset the level
        puzzle.puzzleModel.clearAll();

        // clear selected values
        puzzle.valueSelection.clear();

        // refresh board
        puzzle.finishMove();
        // finishMove runs before the redraw, so the view shows the state after the reset.
        puzzle.refreshView();

        // close notification
        dialog.dismiss();

        // Dialog 12 may never have been shown; dismissDialog throws in that case, so the exception
        // is swallowed.
        try {
            puzzle.dismissDialog(12);
        } catch (Exception exp) {
            // ignore
        }
    }
}
