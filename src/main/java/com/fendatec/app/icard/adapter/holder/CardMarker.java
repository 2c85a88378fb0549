/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package com.fendatec.app.icard.adapter.holder;

public interface CardMarker {
}
