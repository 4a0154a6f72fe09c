package com.prisalor.sudoku.free.activity;

import com.prisalor.sudoku.game.Cell;
import com.prisalor.sudoku.game.CellGroup;
import com.prisalor.sudoku.game.ColumnGroup;
import com.prisalor.sudoku.game.GameListener;
import com.prisalor.sudoku.game.RowGroup;

/**
 * Updates puzzle according to game events.
 *
 */
final class PuzzleGameListener implements GameListener {

    // Enclose the puzzle
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to work with
     */
    PuzzleGameListener(Puzzle puzzle) {
        // The listener keeps the puzzle it updates when the game changes.
        this.puzzle = puzzle;
    }

    @Override
    public final void onGameCompleted() {
        // hintCell is cleared so the per-cell digit animation does not replace the
        // whole-board animation.
        puzzle.hintCell = null;

        for (Cell cell : (Iterable<Cell>) puzzle.puzzleModel) {
            puzzle.gridView.animateCell(cell.getPosition().getRow(), cell.getPosition().getColumn());
        }

        // play the completed sound
        Puzzle.playPuzzleCompletedSound(puzzle);

        puzzle.stopTimer();

        // mark solved so the completion dialog congratulates
        Puzzle.markSolved(puzzle);

        // show the completion dialog
        puzzle.showDialog(12);
    }

    @Override
    public final void onColumnCompleted(ColumnGroup group) {
        // Column, block and row completions each store their group for a separate effect.
        puzzle.columnEffect = group;
    }

    @Override
    public final void onBlockCompleted(CellGroup group) {
        puzzle.blockEffect = group;
    }

    @Override
    public final void onRowCompleted(RowGroup group) {
        puzzle.rowEffect = group;
    }
}
