package com.prisalor.sudoku.widget;

import android.graphics.drawable.Drawable;

/**
 * An interface to fetch drawables for a normal or highlighted cell.
 *
 */
public interface DrawableProvider {
	
	Drawable[] getDrawables(int row, int column);

}
