/*
 * Fetches a reply from a log server URL on a background thread, then parses it on the thread that
 * owns its Handler. It stores the messages and events and schedules delayed follow-ups. Every
 * setter must be called before execute, because onPostExecute reads the listeners, filter,
 * provider and config. MessageShower, InterstitialShower and WarningShower are each posted on the
 * same Handler, and each reads the package-private fields when it runs. A fetch failure reaches
 * errorListener, which defaults to this object and requests an interstitial at once.
 */
package com.prisalor.analytics;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.prisalor.messages.UserMessage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public final class NetLogSender extends AsyncTask implements ErrorListener {
	/**
	 * Set only by fetch on failure and checked once in onPostExecute, since an AsyncTask instance
	 * runs only once.
	 */
	private Exception error;

	/**
	 * This field and the next three are package-private so the Runnable helpers can read them when
	 * they run.
	 */
	InterstitialListener interstitialListener;

	MessageFilter messageFilter;

	WarningListener warningListener;

	com.prisalor.messages.MessageToUserProvider messageProvider;

	private com.prisalor.events.AppEventConfig eventConfig;

	/**
	 * Created in the constructor, so it posts to the constructing thread's Looper. That thread
	 * needs a Looper, normally the UI thread.
	 */
	private android.os.Handler handler;

	private Date firstLaunchDate;

	private CompleteListener completeListener;

	/**
	 * Defaults to this, so a failed fetch triggers onError unless the listener is replaced;
	 * setting null turns error handling off.
	 */
	private ErrorListener errorListener = this;

	private Marker acceptListener;

	public NetLogSender() {
		handler = new Handler();
	}

	/**
	 * Posts at most one message, the first one not shown yet, and returns it. Returns null if none
	 * is posted. A message needs a key, a URL and a set filter. messageProvider must be set.
	 */
	private UserMessage findNextMessage(ServerResponse result) {
		boolean shown = false;
		int i;
		UserMessage message = null;
		for (i = 0; i < result.getMessages().size(); i++) {
			message = (UserMessage) result.getMessages().get(i);
			Log.d("NetLogSender", "Processing message " + message.getKey() + "...");

			shown = false;
			if (messageFilter != null && message.getKey() != null && message.getUrl() != null) {
				String url = message.getUrl();

				// Example: page?a=1 becomes page?a=1&firstlaunch=<ms since epoch>, while page
				// becomes page?firstlaunch=<ms>.
				if (firstLaunchDate != null) {
					url = url + (url.contains("?") ? "&" : "?");
					url += "firstlaunch=" + firstLaunchDate.getTime();
				}

				boolean hasMessage = messageProvider.hasMessage(message.getKey());
				if (!hasMessage) {
					Log.d("NetLogSender", "Showing message " + message.getKey());
					shown = true;

					Runnable msg = new MessageShower(this, url, message.getKey());
					// The message's own delay, in milliseconds, decides when the shower runs; the
					// filter is asked only then, not now.
					handler.postDelayed(msg, message.getDelay());
				} else {
					Log.d("NetLogSender", "Message " + message.getKey() + " already shown");
				}
			}
			if (shown)
				break;
			// Clearing the message here makes the loop end with null when nothing was posted.
			message = null;
		}

		return message;
	}

	/**
	 * Only params[0] is used. On any exception, including an empty array, the error is stored and
	 * null is returned; a partly read body is dropped, because result is assigned only after the
	 * full read.
	 */
	private String fetch(URL[] params) {
		String result = null;
		try {
			Log.d("NetLogSender", "Starting log request");

			URL url = params[0];
			URLConnection urlConnection = url.openConnection();
			// The 10-second connect and read limits keep a stalled server from holding the
			// background thread indefinitely.
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.connect();
			Log.d("NetLogSender", "Log server connected");

			InputStream in = urlConnection.getInputStream();
			StringWriter writer = new StringWriter();
			char[] buffer = new char[1024];
			try {
				// The body is decoded as UTF-8 whatever charset the server declares.
				Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1)
					writer.write(buffer, 0, n);
			} finally {
				in.close();
			}
			result = writer.toString();
			Log.d("NetLogSender", "Received result: " + result);
		} catch (Exception e) {
			Log.e("NetLogSender", "Log error", e);
			error = e;
		}
		return result;
	}

	/**
	 * Default error handling requests an interstitial right away, without the delay used for
	 * server-driven ones.
	 */
	public void onError() {
		if (interstitialListener != null)
			interstitialListener.onInterstitial();
	}

	public void setEventConfig(com.prisalor.events.AppEventConfig eventConfig) {
		this.eventConfig = eventConfig;
	}

	public void setAcceptListener(Marker acceptListener) {
		this.acceptListener = acceptListener;
	}

	public void setErrorListener(ErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	public void setInterstitialListener(InterstitialListener interstitialListener) {
		this.interstitialListener = interstitialListener;
	}

	public void setMessageFilter(MessageFilter messageFilter) {
		this.messageFilter = messageFilter;
	}

	public void setCompleteListener(CompleteListener completeListener) {
		this.completeListener = completeListener;
	}

	public void setWarningListener(WarningListener warningListener) {
		this.warningListener = warningListener;
	}

	public void setMessageProvider(com.prisalor.messages.MessageToUserProvider messageProvider) {
		this.messageProvider = messageProvider;
	}

	public void setFirstLaunchDate(Date firstLaunchDate) {
		this.firstLaunchDate = firstLaunchDate;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetch((URL[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		// The error callback runs before parsing. After a failed fetch the response is null, so
		// nothing else runs and completeListener is not called.
		String response = (String) obj;
		if (error != null && errorListener != null)
			errorListener.onError();

		// An empty body skips parsing and the completion callback, and also the error callback
		// unless an error was recorded.
		if (response != null && response.length() > 0) {
			try {
				JSONObject json = new JSONObject(response);
				ServerResponse result = new ServerResponse(json);

				// сохранить сообщения
				List messages = result.getMessages();
				// messageProvider and eventConfig must be set. Otherwise the exception is caught
				// and logged, and later steps are skipped.
				this.messageProvider.saveMessages(messages);

				// сохранить события
				List events = result.getEvents();
				this.eventConfig.saveEvents(events);

				// найти сообщение
				UserMessage nextMessage = findNextMessage(result);

				// An interstitial is requested only if the server asks for one and a listener
				// exists. If a message was posted, the interstitial is suppressed unless the
				// response's interstitial_if_message flag or the message's own flag is set; then
				// the message's interstitial delay replaces the response's. Example: with a
				// response delay of 5000, a flagged message with delay 2000 gives a post at 2000
				// ms. An unflagged message gives no post, and no message gives a post at 5000 ms.
				if (result.isInterstitial() && this.interstitialListener != null) {
					boolean useInterstitial = false;
					int delay = result.getInterstitialDelay();
					int warningDelay = result.getInterstitialWarningDelay();

					if (nextMessage != null) {
						boolean useMessageDelay = false;
						if (result.isInterstitialIfMessage() || nextMessage.isInterstitial()) {
							useMessageDelay = true;
							useInterstitial = true;
						}

						if (useMessageDelay)
							delay = nextMessage.getInterstitialDelay();
						if (useInterstitial) {
							Log.d("NetLogSender", "Message-to-user is shown, but must show interstitial with delay " + delay + " ms");
						} else {
							Log.d("NetLogSender", "Message-to-user is shown, do not show interstitial");
						}
					} else {
						Log.d("NetLogSender", "Must show interstitial with delay " + delay + " ms");
						useInterstitial = true;
					}

					if (useInterstitial) {
						Runnable ads = new InterstitialShower(this, warningDelay);
						this.handler.postDelayed(ads, delay);
					}
				} else {
					Log.d("NetLogSender", "Do not show interstitial");
				}

				Warning warning = result.getWarning();
				if (warning != null) {
					Log.d("NetLogSender", "Warning exists");
					// A warning without text is logged as existing but is never delivered.
					if (warningListener != null && warning.getText() != null) {
						Log.d("NetLogSender", "Warning handler called");
						Runnable warningShowHandler = new WarningShower(this, warning);
						this.handler.postDelayed(warningShowHandler, warning.getDelay());
					}
				} else {
					Log.d("NetLogSender", "No warning");
				}

				if (this.acceptListener != null) {
					Marker listener = this.acceptListener;
					boolean accepted = result.isAccept();
				}
			} catch (Exception e) {
				Log.e("NetLogSender", "Post execute error", e);
			}

			// This sits after the catch, so it fires even when parsing or a save threw.
			if (completeListener != null)
				completeListener.onComplete();
		}
	}
}
