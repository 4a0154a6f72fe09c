/*
 * Provider for value cells that fetches a cell's normal drawables from the grid's current drawable
 * supplier.
 */
package com.prisalor.sudoku.widget;

import android.graphics.drawable.Drawable;

final class NormalDrawableProvider implements DrawableProvider {
	final GridView grid;
	
	NormalDrawableProvider(GridView grid) {
		this.grid = grid;
	}
	
	@Override
	public final Drawable[] getDrawables(int row, int column) {
		return grid.drawableSource.getNormalDrawables(row, column);
	}

}
