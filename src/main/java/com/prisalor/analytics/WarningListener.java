/*
 * Receives a server warning's text when its delayed post runs.
 */
package com.prisalor.analytics;

public interface WarningListener {

	void onWarning(String text);

}
