package com.prisalor.sudoku.free.activity;

import android.app.Activity;
import android.view.View;

/**
 * Finishes {@link Puzzle} with an OK result.
 *
 */
final class PuzzleSolvedResultListener implements View.OnClickListener {

    /**
     * Puzzle to finish.
     */
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to finish
     */
    PuzzleSolvedResultListener(Puzzle puzzle) {
        // The listener keeps the puzzle it closes.
        this.puzzle = puzzle;
    }

    @Override
    public final void onClick(View v) {
        // RESULT_OK is set before finish, so the caller is told the puzzle was solved.
        puzzle.setResult(Activity.RESULT_OK);
        puzzle.finish();
    }
}
