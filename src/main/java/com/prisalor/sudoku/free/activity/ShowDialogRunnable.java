/*
 * Runnable that asks the puzzle to show its managed dialog with id 12.
 */
package com.prisalor.sudoku.free.activity;

final class ShowDialogRunnable implements Runnable {
  ShowDialogRunnable(Puzzle puzzle) {
    this.puzzle = puzzle;
  }

  public final void run() {
    puzzle.showDialog(12);
  }

  final Puzzle puzzle;
}
