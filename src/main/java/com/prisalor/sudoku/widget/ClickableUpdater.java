/*
 * Visitor that sets a cell clickable when the grid's controller allows its row and column.
 */
package com.prisalor.sudoku.widget;

final class ClickableUpdater implements CellVisitor {
	final GridView grid;

	ClickableUpdater(GridView grid) {
		this.grid = grid;
	}

	@Override
	public final void visit(GridOverlay cell) {
		cell.setClickable(grid.controller.isCellClickable(cell.row, cell.column));
	}

}
