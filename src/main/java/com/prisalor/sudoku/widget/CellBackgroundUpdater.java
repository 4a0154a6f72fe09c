/*
 * Visitor that gives a cell an animated background from the grid's drawable supplier, sized to the
 * cell, and starts that animation when a background was set.
 */
package com.prisalor.sudoku.widget;

import android.graphics.drawable.AnimationDrawable;

final class CellBackgroundUpdater implements CellVisitor {
	final GridView grid;

	CellBackgroundUpdater(GridView grid) {
		this.grid = grid;
	}
	
	@Override
	public final void visit(GridOverlay cell) {
        cell.setBackgroundDrawable(grid.drawableSource.getAnimatedDrawable(cell.row, cell.column,
                cell.getWidth(), cell.getHeight()));
    if (cell.getBackground() != null) {
        ((AnimationDrawable) cell.getBackground())
                .start();
    }
	}

}
