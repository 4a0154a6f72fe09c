/*
 * Runnable posted by NetLogSender that, when run, calls the sender's interstitialListener as the
 * field stands at that moment.
 */
package com.prisalor.analytics;

final class InterstitialShower implements java.lang.Runnable {
	InterstitialShower(NetLogSender owner, int delay) {
		this.owner = owner;
		this.delay = delay;
	}

	final NetLogSender owner;

	final int delay;

	public void run() {
		owner.interstitialListener.onInterstitial();
	}
}
