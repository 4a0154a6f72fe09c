/*
 * A distinct CellGroup subtype for rows with no added behaviour; Grid casts its row-group entries
 * to it.
 */
package com.prisalor.sudoku.game;

public final class RowGroup extends CellGroup {

	public RowGroup(Grid grid) {
		super(grid);
	}

}
