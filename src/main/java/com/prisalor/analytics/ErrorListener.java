/*
 * Callback for a failed log request; NetLogSender itself is the default implementation.
 */
package com.prisalor.analytics;

public interface ErrorListener {

	void onError();

}
