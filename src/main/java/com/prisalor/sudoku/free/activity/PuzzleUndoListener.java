/*
 * Undoes one model move on click, then refreshes the board and the value button counts in the same
 * order a cell tap uses.
 */
package com.prisalor.sudoku.free.activity;

import android.view.View;

/**
 * Performs an undo.
 *
 */
final class PuzzleUndoListener implements View.OnClickListener {

    /**
     * Puzzle to undo.
     */
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to undo
     */
    PuzzleUndoListener(Puzzle puzzle) {
        this.puzzle = puzzle;
    }

    @Override
    public final void onClick(View v) {
        puzzle.puzzleModel.undo();
        puzzle.finishMove();
        puzzle.updateValueButtonCounts();

        // An undo can change the selected cell's notes, so in NOTE_IN_CELL the value selection is
        // reloaded from them.
        if (puzzle.inputMode == InputMode.NOTE_IN_CELL) {
            puzzle.valueSelection.onSelectionChanged(puzzle.puzzleModel
                    .cellAt(puzzle.selectedCell).getCandidates());
        }
    }
}
