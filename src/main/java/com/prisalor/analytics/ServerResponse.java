/*
 * Parses the log server's JSON reply into flags, delays, an optional warning, and lists of events
 * and messages. Every top-level key is optional: missing booleans stay false, delays stay 0, the
 * warning stays null and the lists stay empty. A key that is present but of the wrong type throws
 * JSONException out of the constructor, and so does an element that AppEvent, UserMessage or
 * Warning rejects. NetLogSender reads the object once, in onPostExecute.
 */
package com.prisalor.analytics;

import com.prisalor.events.AppEvent;
import com.prisalor.messages.UserMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerResponse {
	private boolean accept;

	private boolean interstitial;

	private boolean interstitialIfMessage;

	/**
	 * Milliseconds; NetLogSender uses this as the post delay unless a posted message supplies its
	 * own.
	 */
	private int interstitialDelay;

	/**
	 * Handed to InterstitialShower together with the interstitial request.
	 */
	private int interstitialWarningDelay;

	private Warning warning;

	private List messages;

	private List events;

	public ServerResponse(JSONObject obj) throws JSONException {
		messages = new ArrayList();
		events = new ArrayList();

		if (obj.has("interstitial")) //$NON-NLS-1$
			interstitial = obj.getBoolean("interstitial"); //$NON-NLS-1$
		if (obj.has("interstitial_if_message")) //$NON-NLS-1$
			interstitialIfMessage = obj.getBoolean("interstitial_if_message"); //$NON-NLS-1$
		if (obj.has("interstitial_delay")) //$NON-NLS-1$
			interstitialDelay = obj.getInt("interstitial_delay"); //$NON-NLS-1$
		if (obj.has("interstitial_warning_delay")) //$NON-NLS-1$
			interstitialWarningDelay = obj.getInt("interstitial_warning_delay"); //$NON-NLS-1$
		if (obj.has("accept")) //$NON-NLS-1$
			accept = obj.getBoolean("accept"); //$NON-NLS-1$
		if (obj.has("warning")) //$NON-NLS-1$
			warning = new Warning(obj.getJSONObject("warning")); //$NON-NLS-1$

		if (obj.has("events")) { //$NON-NLS-1$
			JSONArray arr = obj.getJSONArray("events"); //$NON-NLS-1$
			for (int i = 0; i < arr.length(); i++) {
				JSONObject childObj = arr.getJSONObject(i);
				AppEvent event = new AppEvent(childObj);
				events.add(event);
			}
		}

		// Message order is kept, and NetLogSender posts the first unshown message in this order.
		if (obj.has("messages")) { //$NON-NLS-1$
			JSONArray arr = obj.getJSONArray("messages"); //$NON-NLS-1$
			for (int i = 0; i < arr.length(); i++) {
				JSONObject childObj = arr.getJSONObject(i);
				UserMessage message = new UserMessage(childObj);
				messages.add(message);
			}
		}
	}

	/**
	 * Returns the live internal list, never null, so changes made by callers show in later calls.
	 */
	public List getMessages() {
		return this.messages;
	}

	public List getEvents() {
		return this.events;
	}

	public boolean isInterstitial() {
		return this.interstitial;
	}

	public boolean isInterstitialIfMessage() {
		return interstitialIfMessage;
	}

	public Warning getWarning() {
		return this.warning;
	}

	public boolean isAccept() {
		return this.accept;
	}

	public int getInterstitialDelay() {
		return interstitialDelay;
	}

	public int getInterstitialWarningDelay() {
		return interstitialWarningDelay;
	}

}
