package com.prisalor.sudoku.free.activity;

import android.content.DialogInterface;

final class ConfirmHintListener implements
    DialogInterface.OnClickListener {
  ConfirmHintListener(Puzzle puzzle) {
    this.puzzle = puzzle;
  }

  public final void onClick(DialogInterface dialog, int which) {
    // The hint cell is kept so that finishMove animates it.
    puzzle.hintCell = puzzle.puzzleModel.pickHint();
    puzzle.playSound();
    puzzle.finishMove();
    puzzle.updateValueButtonCounts();
    // Dismissed only after the move is applied, so an exception above leaves the dialog open.
    dialog.dismiss();
  }

  final Puzzle puzzle;

}
