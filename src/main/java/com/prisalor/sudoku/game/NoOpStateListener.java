/*
 * Ignores undo and redo availability updates; SudokuGame uses one whenever no StateListener is
 * set.
 */
package com.prisalor.sudoku.game;

final class NoOpStateListener implements StateListener {
    final SudokuGame game;

    NoOpStateListener(SudokuGame sudokugame) {
        game = sudokugame;
    }

    @Override
    public final void onStateChanged(boolean canUndo, boolean canRedo) {
    }
}
