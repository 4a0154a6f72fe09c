/*
 * Redoes one model move on click, then refreshes the board and the value button counts in the same
 * order a cell tap uses.
 */
package com.prisalor.sudoku.free.activity;

import android.view.View;

/**
 * Performs a redo.
 *
 */
final class PuzzleRedoListener implements View.OnClickListener {

    /**
     * Puzzle to redo.
     */
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to redo
     */
    PuzzleRedoListener(Puzzle puzzle) {
        this.puzzle = puzzle;
    }

    @Override
    public final void onClick(View v) {
        puzzle.puzzleModel.redo();
        puzzle.finishMove();
        puzzle.updateValueButtonCounts();

        // A redo can change the selected cell's notes, so in NOTE_IN_CELL the value selection is
        // reloaded from them.
        if (puzzle.inputMode == InputMode.NOTE_IN_CELL) {
            puzzle.valueSelection.onSelectionChanged(puzzle.puzzleModel
                    .cellAt(puzzle.selectedCell).getCandidates());
        }
    }
}
