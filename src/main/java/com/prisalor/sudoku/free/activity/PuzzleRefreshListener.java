package com.prisalor.sudoku.free.activity;

import android.view.View;

/**
 * Refreshes a board.
 *
 */
final class PuzzleRefreshListener implements View.OnClickListener {

    /**
     * Puzzle to refresh.
     */
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to refresh
     */
    PuzzleRefreshListener(Puzzle puzzle) {
        // The listener keeps the puzzle passed to the static refresh.
        this.puzzle = puzzle;
    }

    @Override
    public final void onClick(View v) {
        // The work is done by a static helper that is given the puzzle.
        Puzzle.switchInputMode(puzzle);
    }
}
