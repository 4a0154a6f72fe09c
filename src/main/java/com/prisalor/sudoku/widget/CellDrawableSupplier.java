/*
 * Contract GridView uses to fetch per-cell animated, normal and selected drawables, plus a preview
 * image and a cell background.
 */
package com.prisalor.sudoku.widget;

import android.graphics.drawable.Drawable;

/**
 * Provides various Drawable sets to GridView.
 *
 */
public interface CellDrawableSupplier {

	Drawable getAnimatedDrawable(int x, int y, int w, int h);

	Drawable getPreviewDrawable();

	Drawable[] getNormalDrawables(int x, int y);

	Drawable getCellBackground();

	Drawable[] getSelectedDrawables(int x, int y);

}
