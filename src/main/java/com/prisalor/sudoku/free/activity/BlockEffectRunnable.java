/*
 * When run, walks the given cell group and asks the puzzle's grid view to animate each cell at its
 * position's row and column, in the group's iteration order; an empty group animates nothing.
 */
package com.prisalor.sudoku.free.activity;

import com.prisalor.sudoku.game.Cell;
import com.prisalor.sudoku.game.CellGroup;

import java.util.Iterator;

final class BlockEffectRunnable implements Runnable {
  BlockEffectRunnable(Puzzle puzzle, CellGroup group) {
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

  private final CellGroup group;
}
