/*
 * The same 6x6 layout as Board6, loaded under a different puzzle key.
 */
package com.prisalor.sudoku.variants;

import com.prisalor.sudoku.game.GameStorage;

public final class Board6Plus extends Board6 {

	public Board6Plus(GameStorage storage) { super(storage, "6x6plus"); }

}
