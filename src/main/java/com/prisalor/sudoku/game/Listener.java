package com.prisalor.sudoku.game;

/**
 * Receives game state changes, such as whether saving is under way and whether an undo is
 * available.
 */
public interface Listener {

	void onStateChanged(boolean saving, boolean undoable);

}
