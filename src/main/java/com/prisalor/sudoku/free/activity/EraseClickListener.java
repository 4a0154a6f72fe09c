/*
 * Erase button handler: clears the selected cell in the model and refreshes the board. In note
 * mode it also resyncs the value buttons to the cell's candidates. It does nothing without a
 * selection.
 */
package com.prisalor.sudoku.free.activity;

import android.view.View;

final class EraseClickListener implements
    View.OnClickListener {
  EraseClickListener(Puzzle puzzle) {
    this.puzzle = puzzle;
  }

  public final void onClick(View view) {
    if (puzzle.selectedCell != null) {
      puzzle.puzzleModel.clearCell(puzzle.selectedCell);
      puzzle.finishMove();

      if (puzzle.inputMode == InputMode.NOTE_IN_CELL) {
        puzzle.valueSelection.onSelectionChanged(puzzle.puzzleModel.cellAt(puzzle.selectedCell).getCandidates());
      }

      puzzle.updateValueButtonCounts();
    }
  }

  final Puzzle puzzle;
}
