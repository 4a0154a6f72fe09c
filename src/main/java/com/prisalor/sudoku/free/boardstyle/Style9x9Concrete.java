/*
 * Final subclass that keeps the 9x9 names unchanged and adds nothing.
 */
package com.prisalor.sudoku.free.boardstyle;

import android.content.Context;

public final class Style9x9Concrete extends Style9x9 {
	public Style9x9Concrete(Context context) {
		super(context);
	}
}
