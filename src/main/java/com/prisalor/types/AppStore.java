/*
 * Fixed set of four app store constants, each holding a one-letter code and a display name. The
 * constructor is private, so these are the only instances.
 */
package com.prisalor.types;

/**
 * Контейнер для информации о магазине приложений: код и отображаемое имя.
 * 
 */
public final class AppStore {
	public static final AppStore APPLE_APP_STORE = new AppStore("A", "Apple App Store");

	public static final AppStore GOOGLE_PLAY = new AppStore("G", "Google Play");

	public static final AppStore SAMSUNG_APPS = new AppStore("S", "Samsung Apps");

	public static final AppStore AMAZON_APP_STORE = new AppStore("Z", "Amazon App Store");

	private String code;

	private String displayName;

	private AppStore(String code, String displayName) {
		this.code = code;
		this.displayName = displayName;
	}

	/**
	 * Returns the one-letter code, for example G for GOOGLE_PLAY.
	 */
	public String getCode() {
		return code;
	}

}
