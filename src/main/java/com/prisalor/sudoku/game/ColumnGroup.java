/*
 * A distinct CellGroup subtype for columns with no added behaviour; Grid casts its column-group
 * entries to it.
 */
package com.prisalor.sudoku.game;

public final class ColumnGroup extends CellGroup {

	public ColumnGroup(Grid grid) {
		super(grid);
	}

}
