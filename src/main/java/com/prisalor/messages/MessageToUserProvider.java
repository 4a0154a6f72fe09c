/*
 * Stores messages for the user as a JSON array string in the private "messages_to_user"
 * preferences file, under a key of the same name. It keeps a parsed list of UserMessage objects
 * that is refreshed on creation and after every save. The same file also holds per-message shown
 * flags keyed by message key, which hasMessage and markMessageShown read and write.
 */
package com.prisalor.messages;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageToUserProvider {
	private Context context;
	private List messages;

	private MessageToUserProvider(Context context) {
		super();
		this.context = context;
		messages = new ArrayList();
		loadMessages();
	}

	public static MessageToUserProvider create(Context context) {
		MessageToUserProvider self = new MessageToUserProvider(context);
		return self;
	}

	/**
	 * Empty text gives an empty list; a malformed entry stops parsing there but keeps the messages
	 * already added.
	 */
	private void loadMessages() {
		messages.clear();

		SharedPreferences preferences = context.getSharedPreferences("messages_to_user", Context.MODE_PRIVATE);
		String messagesString = preferences.getString("messages_to_user", "");
		if (messagesString.length() > 0) {
			try {
				JSONArray jsonArray = new JSONArray(messagesString);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					UserMessage message = new UserMessage(jsonObject);
					messages.add(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the stored array with the given list, whose elements must be UserMessage. Only key
	 * and url are written, so delay and interstitial settings are lost on the reload that follows.
	 * On a JSON error nothing is written, but the reload still runs.
	 */
	public void saveMessages(List messages) {
		try {
			JSONArray jsonArray = new JSONArray();
			for (Iterator iterator = messages.iterator(); iterator.hasNext(); ) {
				UserMessage message = (UserMessage) iterator.next();
				jsonArray.put(message.toJsonObject());
			}
			String jsonArrayString = jsonArray.toString();

			SharedPreferences preferences = context.getSharedPreferences("messages_to_user", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("messages_to_user", jsonArrayString);
			editor.commit();
			Log.d("MessageToUserProvider", "Messages-to-users saved:\n" + jsonArrayString);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadMessages();
	}

	/**
	 * True when any preference with that name exists, which markMessageShown creates with the
	 * value true.
	 */
	public boolean hasMessage(String messageKey) {
		SharedPreferences preferences = context.getSharedPreferences("messages_to_user", Context.MODE_PRIVATE);
		return preferences.contains(messageKey);
	}

	public void markMessageShown(String messageKey) {
		SharedPreferences preferences = context.getSharedPreferences("messages_to_user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(messageKey, true);
		editor.commit();
	}
}
