/*
 * Button handler that opens the Settings activity, building the intent from the application
 * context of the given Main.
 */
package com.prisalor.sudoku.free.activity;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	final Main activity;

	SettingsClickListener(Main main) {
		activity = main;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity.getApplication(), Settings.class);
		activity.startActivity(intent);
	}
}
