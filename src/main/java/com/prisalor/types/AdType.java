/*
 * Fixed set of two ad types, each identified by a string code; the private constructor stops other
 * instances from being created.
 */
package com.prisalor.types;

/**
 * Тип рекламы
 * 
 */
public final class AdType {
	/**
	 * тип INTERSTITIAL
	 * 
	 */
	public static final AdType INTERSTITIAL = new AdType("INTERSTITIAL", "Interstitial"); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * тип MESSAGE_TO_USER
	 * 
	 */
	public static final AdType MESSAGE_TO_USER = new AdType("MESSAGE_TO_USER", "Message-to-user"); //$NON-NLS-1$ //$NON-NLS-2$

	private String code;

	/**
	 * Отображаемая строка
	 * 
	 */
	private String label;

	private AdType(String code, String label) {
		this.code = code;
		this.label = label;
	}

	/**
	 * Compares codes exactly and case-sensitively, so "interstitial" or a null code gives null.
	 */
	public static AdType fromCode(String code) {
		for (AdType type : new AdType[] { INTERSTITIAL, MESSAGE_TO_USER }) {
			if (type.code.equals(code))
				return type;
		}
		return null;
	}

	public String getCode() {
		return code;
	}

}
