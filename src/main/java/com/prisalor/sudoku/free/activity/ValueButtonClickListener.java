package com.prisalor.sudoku.free.activity;

import android.view.View;

/**
 * One instance per value; the clicked view itself is never read.
 */
final class ValueButtonClickListener implements
    View.OnClickListener {
  ValueButtonClickListener(Puzzle puzzle, int value) {
    this.puzzle = puzzle;
    this.value = value;
  }

  public final void onClick(View view) {
    // Applies the value given when the listener was created.
    Puzzle.onValueSelected(puzzle, value);
  }

  final Puzzle puzzle;

  private final int value;
}
