/*
 * Click listener bound to one cell that passes the cell's row and column to the grid's controller,
 * and ignores taps while none is set.
 */
package com.prisalor.sudoku.widget;

import android.view.View;

final class CellClickListener implements View.OnClickListener {
	final GridView grid;
	private final GridOverlay cell;
	
	CellClickListener(GridView grid, GridOverlay c) {
		this.grid = grid;
		cell = c;
	}

	@Override
	public final void onClick(View v) {
		if (grid.controller != null) {
			grid.controller.onCellTap(cell.row, cell.column);
		}
	}

}
