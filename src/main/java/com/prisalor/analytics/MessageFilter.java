/*
 * Predicate on a message URL; MessageShower marks a message shown only when this returns true.
 */
package com.prisalor.analytics;

public interface MessageFilter {

	boolean canShow(String url);

}
