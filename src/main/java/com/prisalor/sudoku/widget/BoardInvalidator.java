/*
 * Visitor that asks each visited cell to redraw itself through invalidate.
 */
package com.prisalor.sudoku.widget;

final class BoardInvalidator implements CellVisitor {
	final GridView grid;

	BoardInvalidator(GridView grid) {
		this.grid = grid;
	}
	
	@Override
	public final void visit(GridOverlay cell) {
		cell.invalidate();
	}
}
