package com.prisalor.events;

import com.prisalor.types.AdType;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppEvent {
	private String eventTypeCode;

	private int delay;

	private AdType adType;

	/**
	 * event_type_code and full_screen_ad_type are required and throw JSONException if absent.
	 * delay defaults to 0. An unknown ad type code leaves adType null.
	 */
	public AppEvent(JSONObject obj) throws JSONException {
		eventTypeCode = obj.getString("event_type_code"); //$NON-NLS-1$
		adType = AdType.fromCode(obj.getString("full_screen_ad_type")); //$NON-NLS-1$
		if (obj.has("delay")) //$NON-NLS-1$
			delay = obj.getInt("delay"); //$NON-NLS-1$
	}

	public JSONObject toJson() throws JSONException {
		JSONObject res = new JSONObject();
		res.put("event_type_code", eventTypeCode); //$NON-NLS-1$
		res.put("delay", delay); //$NON-NLS-1$
		// An unknown ad type is kept as JSON null, which reads back as an unknown code.
		res.put("full_screen_ad_type", adType == null ? JSONObject.NULL : adType.getCode()); //$NON-NLS-1$
		return res;
	}
}
