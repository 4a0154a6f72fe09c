package com.prisalor.sudoku.free.activity;

import com.prisalor.sudoku.game.Cell;
import com.prisalor.sudoku.game.RowGroup;

import java.util.Iterator;

final class BoardRefreshRunnable implements Runnable {
  BoardRefreshRunnable(Puzzle puzzle, RowGroup group) {
    this.puzzle = puzzle;
    board = group;
  }

  /**
   * Redraws every cell of this row group on the grid view.
   */
  public final void run() {
    Iterator iterator = board.iterator();
    while (iterator.hasNext()) {
      Cell puzzleCell = (Cell) iterator.next();
      puzzle.gridView.animateCell(puzzleCell.getPosition().getRow(),
          puzzleCell.getPosition().getColumn());
    }
  }

  final Puzzle puzzle;

  private final RowGroup board;
}
