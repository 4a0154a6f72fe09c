/*
 * Button handler that opens the Shelf activity, building the intent from the application context
 * of the given Main.
 */
package com.prisalor.sudoku.free.activity;

import android.content.Intent;
import android.view.View;

final class ShelfClickListener implements View.OnClickListener {
	final Main activity;

	ShelfClickListener(Main main) {
		activity = main;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity.getApplication(), Shelf.class);
		activity.startActivity(intent);
	}
}
