package com.prisalor.analytics;

public abstract interface WarningListener {

	/**
	 * Receives the warning text to display.
	 */
	public abstract void onWarning(String text);

}
