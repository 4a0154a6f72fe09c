package com.prisalor.sudoku.free.activity;

import android.app.Activity;
import android.view.View;

/**
 * Cancel {@link Puzzle} result.
 *
 */
final class PuzzleCancelResultListener implements View.OnClickListener {

    /**
     * Puzzle to cancel.
     */
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to cancel
     */
    PuzzleCancelResultListener(Puzzle puzzle) {
        // The listener keeps the puzzle it closes.
        this.puzzle = puzzle;
    }

    @Override
    public final void onClick(View v) {
        // The result is set before finish, so the caller receives RESULT_CANCELED.
        puzzle.setResult(Activity.RESULT_CANCELED);
        puzzle.finish();
    }
}
