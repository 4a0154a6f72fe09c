/*
 * State listener that enables or disables the puzzle's undo and redo buttons to match the flags
 * reported on each change.
 */
package com.prisalor.sudoku.free.activity;

import android.widget.Button;

import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.game.StateListener;

final class PuzzleUndoRedoListener implements StateListener {
  PuzzleUndoRedoListener(Puzzle puzzle) {
    this.puzzle = puzzle;
  }

  public final void onStateChanged(boolean canUndo, boolean canRedo) {
    ((Button) puzzle.findViewById(R.id.undoButton)).setEnabled(canUndo);
    ((Button) puzzle.findViewById(R.id.redoButton)).setEnabled(canRedo);
  }

  final Puzzle puzzle;
}
