/*
 * The same 4x4 layout as Board4, loaded under a different puzzle key.
 */
package com.prisalor.sudoku.variants;

import com.prisalor.sudoku.game.GameStorage;

public final class Board4Plus extends Board4 {

	public Board4Plus(GameStorage storage) { super(storage, "4x4plus"); }

}
