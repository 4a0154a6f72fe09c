/*
 * Runnable posted with the warning's delay. It passes the warning text to the sender's
 * warningListener, reading the field when it runs rather than when it was posted.
 */
package com.prisalor.analytics;

final class WarningShower implements java.lang.Runnable {
	WarningShower(NetLogSender owner, Warning warning) {
		this.owner = owner;
		this.warning = warning;
	}

	final NetLogSender owner;

	final Warning warning;

	public void run() {
		WarningListener warningListener = this.owner.warningListener;
		String text = warning.getText();
		warningListener.onWarning(text);
	}
}
