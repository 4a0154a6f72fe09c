/*
 * Holds one message for the user, read from JSON where key and url are required (getString throws
 * if either is missing). delay, interstitial and interstitial_delay are optional and default to 0
 * or false. toJsonObject writes back only key and url.
 */
package com.prisalor.messages;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserMessage {

	private String key;
	private String url;
	private int delay;
	private boolean interstitial;
	private int interstitialDelay;

	public UserMessage(JSONObject json) throws JSONException {
		this.key = json.getString("key");
		this.url = json.getString("url");
		if (json.has("delay")) {
			this.delay = json.getInt("delay");
		}
		if (json.has("interstitial")) {
			this.interstitial = json.getBoolean("interstitial");
		}
		if (json.has("interstitial_delay")){
			this.interstitialDelay = json.getInt("interstitial_delay");
		}
	}

	/**
	 * Omits the delay and interstitial fields, so a round trip resets them to their defaults.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject result = new JSONObject();
		result.put("key", this.key);
		result.put("url", this.url);
		return result;
	}

	public String getKey() {
		return key;
	}

	public String getUrl() {
		return url;
	}

	public int getDelay(){
		return delay;
	}

	public boolean isInterstitial(){
		return interstitial;
	}

	public int getInterstitialDelay(){
		return interstitialDelay;
	}
}
