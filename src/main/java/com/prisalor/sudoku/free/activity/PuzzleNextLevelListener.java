package com.prisalor.sudoku.free.activity;

import android.content.DialogInterface;

/**
 * Go to next level or finish the current puzzle.
 *
 */
final class PuzzleNextLevelListener implements DialogInterface.OnClickListener {

    /**
     * Puzzle to work with.
     */
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to work on
     */
    PuzzleNextLevelListener(Puzzle puzzle) {
        // The listener keeps the puzzle whose level it moves on.
        this.puzzle = puzzle;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Levels are treated as 1-based here: reaching getLevelCount ends the quiz instead of
        // moving on.
        if (puzzle.puzzleModel.getLevel() < puzzle.puzzleModel.getLevelCount()) {

            // go to next level
            puzzle.puzzleModel.loadLevel(puzzle.puzzleModel.getLevel() + 1);

            // clear selected values
            puzzle.valueSelection.clear();

            // change board
            puzzle.gridView.reset();
            // The grid is refreshed first, then the rest of the view, once the new level is set.
            puzzle.refreshView();

            // close notification
            dialog.dismiss();
        } else {
            // finish the quiz
            puzzle.finish();
        }
    }
}
