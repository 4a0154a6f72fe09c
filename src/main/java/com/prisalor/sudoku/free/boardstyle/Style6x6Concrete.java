/*
 * Final subclass that keeps the 6x6 names unchanged and adds nothing.
 */
package com.prisalor.sudoku.free.boardstyle;

import android.content.Context;

public final class Style6x6Concrete extends Style6x6 {
	public Style6x6Concrete(Context context) {
		super(context);
	}
}
