package com.prisalor.sudoku.free.activity;

import com.prisalor.sudoku.game.Cell;
import com.prisalor.sudoku.game.ColumnGroup;

import java.util.Iterator;

final class UndoRefreshRunnable implements Runnable {
  UndoRefreshRunnable(Puzzle puzzle, ColumnGroup group) {
    this.puzzle = puzzle;
    undoStack = group;
  }

  /**
   * Redraws every cell of this column group on the grid view.
   */
  public final void run() {
    Iterator iterator = undoStack.iterator();
    while (iterator.hasNext()) {
      Cell undoCell = (Cell) iterator.next();
      puzzle.gridView.animateCell(undoCell.getPosition().getRow(),
          undoCell.getPosition().getColumn());
    }
  }

  final Puzzle puzzle;

  private final ColumnGroup undoStack;
}
