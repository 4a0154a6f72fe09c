/*
 * The same 9x9 layout as Board9, loaded under a different puzzle key.
 */
package com.prisalor.sudoku.variants;

import com.prisalor.sudoku.game.GameStorage;

public final class Board9Plus extends Board9 {

	public Board9Plus(GameStorage storage) { super(storage, "9x9plus"); }

}
