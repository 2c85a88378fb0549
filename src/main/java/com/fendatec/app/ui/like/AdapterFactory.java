/*
 * Zero-argument factory that returns a new ICardAdapter on each invoke; LikeActivity hands
 * INSTANCE to LazyKt.lazy, so the adapter is built once, on first use.
 */
package com.fendatec.app.ui.like;

import com.fendatec.app.icard.adapter.ICardAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdapterFactory extends Lambda<ICardAdapter> implements Function0<ICardAdapter> {
	public static final AdapterFactory INSTANCE = new AdapterFactory();

   AdapterFactory() {
      super(0);
   }

   @Override
   public final ICardAdapter invoke() {
      return new ICardAdapter();
   }
}
