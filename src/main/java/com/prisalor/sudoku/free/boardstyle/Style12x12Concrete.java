/*
 * Final subclass that keeps the 12x12 names unchanged and adds nothing.
 */
package com.prisalor.sudoku.free.boardstyle;

import android.content.Context;

public final class Style12x12Concrete extends Style12x12 {
	public Style12x12Concrete(Context context) {
		super(context);
	}
}
