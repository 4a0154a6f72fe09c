package com.prisalor.sudoku.free.activity;

import android.view.View;

final class CellClickListener implements
    View.OnClickListener {
  CellClickListener(Puzzle puzzle, int i) {
    this.puzzle = puzzle;
    cell = i;
  }

  public final void onClick(View view) {
    // Applies the value given when the listener was created.
    Puzzle.onValueSelected(puzzle, cell);
  }

  final Puzzle puzzle;

  private final int cell;
}
