/*
 * Contract for a type that can be told to refresh through one no-argument method.
 */
package com.fendatec.app.icard.adapter.holder;

public interface CardRefreshable {

    public void refresh();
}
