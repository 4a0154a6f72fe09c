/*
 * Visitor that asks each visited cell to redraw through invalidate.
 */
package com.prisalor.sudoku.widget;

final class GridInvalidator implements CellVisitor {
	final GridView grid;

	GridInvalidator(GridView grid) {
		this.grid = grid;
	}

	@Override
	public final void visit(GridOverlay cell) {
		cell.invalidate();
	}
}
