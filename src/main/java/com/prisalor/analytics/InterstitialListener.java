/*
 * Callback that NetLogSender runs, directly or after a delay, to request an interstitial.
 */
package com.prisalor.analytics;

public interface InterstitialListener {

	void onInterstitial();

}
