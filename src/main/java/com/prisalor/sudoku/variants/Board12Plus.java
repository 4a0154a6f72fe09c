/*
 * The same 12x12 layout as Board12, loaded under a different puzzle key.
 */
package com.prisalor.sudoku.variants;

import com.prisalor.sudoku.game.GameStorage;

public final class Board12Plus extends Board12 {

	public Board12Plus(GameStorage storage) { super(storage, "12x12plus"); }

}
