/*
 * Callback invoked by NetLogSender after it handles a non-empty server response.
 */
package com.prisalor.analytics;

public interface CompleteListener {

	void onComplete();

}
