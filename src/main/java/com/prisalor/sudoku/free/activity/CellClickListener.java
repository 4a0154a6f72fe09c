package com.prisalor.sudoku.free.activity;

import android.view.View;

final class CellClickListener implements
    View.OnClickListener {
  CellClickListener(Puzzle puzzle, int i) {
    this.puzzle = puzzle;
    cell = i;
  }

  public final void onClick(View view) {
    // Selects the cell at the index given when the listener was created.
    puzzle.selectCell(cell);
  }

  final Puzzle puzzle;

  private final int cell;
}
