/*
 * Dialog button handler that only cancels its dialog; the stored Puzzle is not used by the click.
 */
package com.prisalor.sudoku.free.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements
    DialogInterface.OnClickListener {
  CancelDialogListener(Puzzle puzzle) {
    this.puzzle = puzzle;
  }

  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();

  }

  final Puzzle puzzle;
}
