/*
 * Parsed server warning. text and finish are required, and a missing key throws JSONException.
 * delay is optional and defaults to 0 ms.
 */
package com.prisalor.analytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class Warning {
	private String text;

	private boolean finish;

	private int delay;

	public Warning(JSONObject obj) throws JSONException {
		this.text = obj.getString("text");
		this.finish = obj.getBoolean("finish");
		if (obj.has("delay")) {
			this.delay = obj.getInt("delay");
		}
	}

	public String getText() {
		return this.text;
	}

	public boolean isFinish() {
		return this.finish;
	}

	public int getDelay() {
		return this.delay;
	}

}
