/*
 * Click handler that cancels the dialog it was built with; InfoDialog attaches it to its close
 * image.
 */
package com.prisalor.analytics;

import android.app.Dialog;
import android.view.View;

final class CloseListener implements android.view.View.OnClickListener {
	CloseListener(InfoDialog infoDialog, Dialog dialog) {
		this.infoDialog = infoDialog;
		this.dialog = dialog;
	}

	final InfoDialog infoDialog;

	final Dialog dialog;

	public void onClick(View v) {
		dialog.cancel();
	}
}
