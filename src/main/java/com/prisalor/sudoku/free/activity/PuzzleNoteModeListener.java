package com.prisalor.sudoku.free.activity;

import android.view.View;

/**
 * Switches between value and note input.
 *
 */
final class PuzzleNoteModeListener implements View.OnClickListener {

    /**
     * Puzzle to switch.
     */
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to switch
     */
    PuzzleNoteModeListener(Puzzle puzzle) {
        // The listener keeps the puzzle passed to the static switch.
        this.puzzle = puzzle;
    }

    /**
     * v is never read, so any view given this listener toggles the same puzzle's input mode.
     */
    @Override
    public final void onClick(View v) {
        // The work is done by a static helper that is given the puzzle.
        Puzzle.switchInputMode(puzzle);
    }
}
