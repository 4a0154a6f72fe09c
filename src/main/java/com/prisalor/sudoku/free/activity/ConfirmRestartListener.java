package com.prisalor.sudoku.free.activity;

import android.content.DialogInterface;

final class ConfirmRestartListener implements
    DialogInterface.OnClickListener {
  ConfirmRestartListener(Puzzle puzzle) {
    this.puzzle = puzzle;
  }

  public final void onClick(DialogInterface dialog, int which) {
    // The hint cell is kept as the pending effect, which playSound runs after.
    puzzle.pendingEffect = puzzle.puzzleModel.pickHint();
    puzzle.playSound();
    puzzle.finishMove();
    puzzle.updateValueButtonCounts();
    dialog.dismiss();
  }

  final Puzzle puzzle;

}
