/*
 * Keeps the list of app events in memory and stores it as a JSON array under one key in a private
 * SharedPreferences file. create loads the stored list immediately. saveEvents writes a new list
 * and then reloads it, so the in-memory list reflects what was read back from storage.
 */
package com.prisalor.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppEventConfig {
	private android.content.Context context;

	private java.util.List events;

	private AppEventConfig(android.content.Context context) {
		this.context = context;
		this.events = new ArrayList<AppEvent>();
		loadEvents();
	}

	public static AppEventConfig create(android.content.Context context) {
		return new AppEventConfig(context);
	}

	/**
	 * Clears the list first, so a reload replaces it rather than appending. A missing or empty
	 * value leaves the list empty, and a parse error keeps the events read before the bad element.
	 */
	private void loadEvents() {
		events.clear();
		SharedPreferences prefs = context.getSharedPreferences("app_events" /* $NON-NLS-1$ */, android.content.Context.MODE_PRIVATE);
		String json = prefs.getString("app_events", ""); //$NON-NLS-1$ //$NON-NLS-2$
		if (json.length() > 0) {
			try {
				JSONArray arr = new JSONArray(json);
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					AppEvent event = new AppEvent(obj);
					events.add(event);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void saveEvents(java.util.List events) {
		try {
			JSONArray arr = new JSONArray();
			// An element that is not an AppEvent throws ClassCastException, which this method does
			// not catch.
			for (Object elem : events) {
				AppEvent event = (AppEvent) elem;
				arr.put(event.toJson());
			}
			String json = arr.toString();

			SharedPreferences prefs = this.context.getSharedPreferences("app_events", Context.MODE_PRIVATE); //$NON-NLS-1$
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("app_events", json); //$NON-NLS-1$
			// commit writes synchronously on the calling thread before the reload below.
			editor.commit();

			Log.d("AppEventConfig", "App events saved:\n" + json); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (JSONException e) {
			// If an event can't be serialized, nothing is written and the reload restores the
			// previously stored list.
			e.printStackTrace();
		}

		loadEvents();
	}

}
