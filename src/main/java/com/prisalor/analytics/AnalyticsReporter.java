/*
 * Builds a statistics request URL describing the app and device and hands it to a NetLogSender, at
 * most once per interval per reporter instance. sendStats decides whether to send, stamps
 * lastSendTime, configures a new sender with the stored listeners, a message provider and an event
 * config, then passes it the URL from buildRequestUrl. buildRequestUrl reads the package, store
 * code, version, time zone, current time, first-launch time, locale, build details and Android ID.
 * It adds an MD5 checksum over a salted, underscore-joined copy of those values and URL-encodes
 * each one as a query parameter. Listeners must be set before sendStats for that call's sender to
 * receive them.
 */
package com.prisalor.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.prisalor.types.AppStore;
import com.prisalor.events.AppEventConfig;
import com.prisalor.messages.MessageToUserProvider;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class AnalyticsReporter {

	/**
	 * Held only to be copied into each NetLogSender that sendStats creates.
	 */
	private Marker acceptListener;
	private WarningListener warningListener;
	private ErrorListener errorListener;
	private InterstitialListener interstitialListener;
	private MessageFilter messageFilter;
	private CompleteListener completeListener;
	/**
	 * Milliseconds of the last accepted send; 0 means none yet, which lets the first call through
	 * regardless of the interval.
	 */
	private long lastSendTime = 0;
	/**
	 * 60 × 60 × 1000 = 3,600,000 ms, so accepted sends are more than one hour apart.
	 */
	private long sendIntervalMillis = 60L * 60L * 1000L;

	/**
	 * Returns the 32-character lowercase hex MD5 of data, treating null as empty, or an empty
	 * string if the runtime has no MD5. The bytes come from getBytes with the platform default
	 * charset.
	 */
	private static String getMD5HexRepresentation(String data) {
		String md5Representation = "";
		try {
			MessageDigest digest;
			{
				String md5StringInput = data != null ? data : "";
				digest = MessageDigest.getInstance("MD5");
				digest.reset();
				digest.update(md5StringInput.getBytes());
			}
			byte[] messageDigest = digest.digest();
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; ++i) {
				String hexRepresentationOfByte = Integer
						.toHexString(0xFF & messageDigest[i]);
				// Integer.toHexString drops the leading zero, so byte 0x0A gives "a" and is padded
				// to "0a"; every byte thus yields exactly two characters.
				while (hexRepresentationOfByte.length() < 2) {
					hexRepresentationOfByte = "0" + hexRepresentationOfByte;
				}
				hexString.append(hexRepresentationOfByte);
			}
			md5Representation = hexString.toString();
		} catch (NoSuchAlgorithmException noSuchAlgorithmException) {
		}
		return md5Representation;
	}

	/**
	 * Appends name=value to the query, preceded by & unless the buffer is empty, with the value
	 * URL-encoded as UTF-8. A null value leaves just "name=". Example: on an empty buffer,
	 * ("locale", "en US") gives "locale=en+US".
	 */
	private static void appendParam(StringBuffer url, String paramName,
			String paramValue) {
		if (url.length() > 0) {
			url.append("&");
		}
		url.append(paramName);
		url.append("=");
		if (paramValue != null) {
			try {
				url.append(URLEncoder.encode(paramValue, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				url.append(paramValue); // just append without encoding
			}
		}
	}

	/**
	 * Requires a non-null firstLaunchDate, since its getTime is read unconditionally; sendStats
	 * checks this before calling. Returns null when the assembled string is not a valid URL.
	 */
	private static URL buildRequestUrl(Context context, AppStore appStore, Date firstLaunchDate) {
		StringBuffer url = new StringBuffer();

		// Protocol and skin are constants sent as their decimal strings.
		String protocol = String.valueOf(5);
		String packageName = context.getPackageName();
		String appMarket = "";
		// A null store yields an empty appmarket value.
		if (appStore != null) {
			appMarket = appStore.getCode();
		}
		String appVersion = "";
		// If the package lookup fails, appversion is sent empty.
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			appVersion = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		String timezone = TimeZone.getDefault().getID();
		String timestamp = String.valueOf(System.currentTimeMillis());
		String firstLaunchDateString = String
				.valueOf(firstLaunchDate.getTime());
		String locale = "";
		{
			Locale localeObject = context.getResources().getConfiguration().locale;
			if (localeObject != null) {
				locale = localeObject.toString();
			}
		}
		String manufacturer = Build.MANUFACTURER;
		String deviceModel = Build.MODEL;
		String osVersion = Build.VERSION.RELEASE;
		String sdk = String.valueOf(Build.VERSION.SDK_INT);
		String skin = String.valueOf(1);
		String androidId = "";
		{
			// ANDROID_ID can be null; it is replaced with an empty string so both the checksum
			// input and the deviceid parameter get a value.
			String tmpAndroidId = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (tmpAndroidId != null) {
				androidId = tmpAndroidId;
			}
		}
		// The checksum input is the salt followed by the same values as the parameters, in a
		// different order, with an empty field before skin. Changing any field or its position
		// changes the resulting hash.
		String checkSumStringData = "LOGGER_SALT" + "_"
				+ packageName + "_" + appMarket + "_" + appVersion + "_" + timezone + "_" + timestamp + "_"
				+ firstLaunchDateString + "_" + locale + "_" + manufacturer + "_"
				+ deviceModel + "_" + osVersion + "_" + sdk + "_" + androidId + "_" + "" + "_" + skin
		;
		String checkSum = getMD5HexRepresentation(checkSumStringData);

		appendParam(url, "protocol", protocol);
		appendParam(url, "package", packageName);
		appendParam(url, "appmarket", appMarket);
		appendParam(url, "appversion", appVersion);
		appendParam(url, "timezone", timezone);
		appendParam(url, "timestamp", timestamp);
		appendParam(url, "firstlaunch", firstLaunchDateString);
		appendParam(url, "locale", locale);
		appendParam(url, "manufacturer", manufacturer);
		appendParam(url, "devicemodel", deviceModel);
		appendParam(url, "osversion", osVersion);
		appendParam(url, "sdk", sdk);
		appendParam(url, "skin", skin);
		appendParam(url, "deviceid", androidId);
		appendParam(url, "checksum", checkSum);
		// For one package name only, adds lct from the private "lc" preferences (key "t", default
		// 0). When lct is nonzero it also adds lcs, set to S or F from key "s". If reading throws,
		// lct=0 is appended instead.
		if ("com.womanlogpro".equals(packageName)) {
			try {
				SharedPreferences preferences = context.getSharedPreferences("lc", Context.MODE_PRIVATE);
				long lct = preferences.getLong("t", 0);
				boolean isSuccess = preferences.getBoolean("s", false);
				appendParam(url, "lct", String.valueOf(lct));
				if (lct != 0) {
					if (isSuccess) {
						appendParam(url, "lcs", "S");
					} else {
						appendParam(url, "lcs", "F");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				appendParam(url, "lct", "0");
			}
		}

		// The base address comes from the stats.url system property, falling back to the built-in
		// default, with the query placed after "?".
		String urlString = System.getProperty("stats.url", "http://stats.example/log") + "?" + url.toString();
		URL requestUrl = null;
		try {
			requestUrl = new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return requestUrl;
	}

	/**
	 * Synchronized so that checking and updating lastSendTime happen as one step across threads.
	 * Sends only when a first-launch date is given and either there was no earlier send or more
	 * than the interval has passed. With a send at time T, a call at T+59 min does nothing and one
	 * at T+61 min sends. Skipped calls have no effect.
	 */
	public synchronized void sendStats(Context context, AppStore appStore, Date firstLaunchDate) {
		boolean hasFirstLaunchDate = firstLaunchDate != null;
		if (hasFirstLaunchDate
				&&
				(
						this.lastSendTime == 0
								||
								(this.lastSendTime != 0
										&& (System.currentTimeMillis() - this.lastSendTime) > this.sendIntervalMillis)
				))
		{
			// Stamped before the request starts, so the interval runs even if the request later
			// fails or the URL is null.
			this.lastSendTime = System.currentTimeMillis();
			NetLogSender netLogSender = new NetLogSender();

			netLogSender.setAcceptListener(this.acceptListener);
			netLogSender.setInterstitialListener(this.interstitialListener);
			netLogSender.setMessageFilter(this.messageFilter);
			netLogSender.setWarningListener(this.warningListener);
			netLogSender.setErrorListener(this.errorListener);
			// A fresh message provider and event config are built from the context for each send.
			netLogSender.setMessageProvider(MessageToUserProvider.create(context));
			netLogSender.setEventConfig(AppEventConfig.create(context));

			netLogSender.setFirstLaunchDate(firstLaunchDate);
			netLogSender.setCompleteListener(this.completeListener);

			netLogSender.execute(new URL[] {buildRequestUrl(context, appStore, firstLaunchDate)});
		}
	}

	/**
	 * Each setter just stores its value for the next sendStats; passing null clears it.
	 */
	public void setAcceptListener(Marker param) {
		this.acceptListener = param;
	}

	public void setErrorListener(ErrorListener param) {
		this.errorListener = param;
	}

	public void setInterstitialListener(InterstitialListener param) {
		this.interstitialListener = param;
	}

	public void setMessageFilter(MessageFilter param) {
		this.messageFilter = param;
	}

	public void setCompleteListener(CompleteListener param) {
		this.completeListener = param;
	}

	public void setWarningListener(WarningListener param) {
		this.warningListener = param;
	}
}
