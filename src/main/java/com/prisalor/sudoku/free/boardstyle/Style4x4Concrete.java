/*
 * Final subclass that keeps the 4x4 names unchanged and adds nothing.
 */
package com.prisalor.sudoku.free.boardstyle;

import android.content.Context;

public final class Style4x4Concrete extends Style4x4 {
	public Style4x4Concrete(Context context) {
		super(context);
	}
}
