/*
 * Provider for frame cells that fetches a cell's selected drawables from the grid's current
 * drawable supplier.
 */
package com.prisalor.sudoku.widget;

import android.graphics.drawable.Drawable;

final class HighlightDrawableProvider implements DrawableProvider {
	final GridView grid;

	HighlightDrawableProvider(GridView grid) {
		this.grid = grid;
	}

	@Override
	public final Drawable[] getDrawables(int row, int column) {
		return grid.drawableSource.getSelectedDrawables(row, column);
	}

}
