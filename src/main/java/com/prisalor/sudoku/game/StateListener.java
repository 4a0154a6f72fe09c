package com.prisalor.sudoku.game;

/**
 * Receives whether an undo and a redo are available after each change of the game state.
 */
public interface StateListener {

	/**
	 * Both flags come on every call, even when only one changed.
	 */
	void onStateChanged(boolean canUndo, boolean canRedo);

}
