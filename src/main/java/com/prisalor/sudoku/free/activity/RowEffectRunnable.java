/*
 * When run, walks the given row group and asks the puzzle's grid view to animate each cell at its
 * position's row and column, in the group's iteration order; an empty group animates nothing.
 */
package com.prisalor.sudoku.free.activity;

import com.prisalor.sudoku.game.Cell;
import com.prisalor.sudoku.game.RowGroup;

import java.util.Iterator;

final class RowEffectRunnable implements Runnable {
  RowEffectRunnable(Puzzle puzzle, RowGroup group) {
    this.puzzle = puzzle;
    this.group = group;
  }

  public final void run() {
    Iterator iterator = group.iterator();
    while (iterator.hasNext()) {
      Cell cell = (Cell) iterator.next();
      puzzle.gridView.animateCell(cell.getPosition().getRow(),
          cell.getPosition().getColumn());
    }
  }

  final Puzzle puzzle;

  private final RowGroup group;
}
