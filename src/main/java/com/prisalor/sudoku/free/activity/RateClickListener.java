package com.prisalor.sudoku.free.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateClickListener implements View.OnClickListener {
	final Main activity;

	RateClickListener(Main main) {
		activity = main;
	}

	public final void onClick(View v) {
		// Opens this package's store page; nothing opens if no app handles the market scheme.
		Uri uri = Uri.parse("market://details?id="
				+ "com.prisalor.sudoku.free");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
