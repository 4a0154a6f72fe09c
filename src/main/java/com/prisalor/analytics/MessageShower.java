/*
 * Runnable posted with a message's delay. When run, it asks the sender's filter about the URL, and
 * it marks the message shown only if the filter allows it.
 */
package com.prisalor.analytics;

final class MessageShower implements Runnable {
	MessageShower(NetLogSender owner, String url, String messageId) {
		this.owner = owner;
		this.url = url;
		this.messageId = messageId;
	}

	final NetLogSender owner;

	final String url;

	final String messageId;

	public void run() {
		if (owner.messageFilter.canShow(url)) {
			owner.messageProvider.markMessageShown(messageId);
		}
	}
}
