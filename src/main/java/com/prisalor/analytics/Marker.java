/*
 * Empty type accepted by NetLogSender.setAcceptListener; it declares no methods.
 */
package com.prisalor.analytics;

public interface Marker {

}
