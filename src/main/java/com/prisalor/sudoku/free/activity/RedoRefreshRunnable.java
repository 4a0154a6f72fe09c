package com.prisalor.sudoku.free.activity;

import com.prisalor.sudoku.game.Cell;
import com.prisalor.sudoku.game.CellGroup;

import java.util.Iterator;

final class RedoRefreshRunnable implements Runnable {
  RedoRefreshRunnable(Puzzle puzzle, CellGroup group) {
    this.puzzle = puzzle;
    redoStack = group;
  }

  /**
   * Redraws every cell of this cell group on the grid view.
   */
  public final void run() {
    Iterator iterator = redoStack.iterator();
    while (iterator.hasNext()) {
      Cell redoCell = (Cell) iterator.next();
      puzzle.gridView.animateCell(redoCell.getPosition().getRow(),
          redoCell.getPosition().getColumn());
    }
  }

  final Puzzle puzzle;

  private final CellGroup redoStack;
}
