/*
 * Button handler that opens the HelpAbout activity, building the intent from the application
 * context of the given Main.
 */
package com.prisalor.sudoku.free.activity;

import android.content.Intent;
import android.view.View;

final class HelpClickListener implements View.OnClickListener {
	final Main activity;

	HelpClickListener(Main main) {
		activity = main;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplication(), HelpAbout.class);
		activity.startActivity(intent);
	}
}
