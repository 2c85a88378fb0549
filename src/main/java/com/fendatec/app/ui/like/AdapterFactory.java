package com.fendatec.app.ui.like;

import com.fendatec.app.icard.adapter.ICardAdapter;

import f.s.c.a_2;
import f.s.d.k_2;

final class AdapterFactory extends k_2<ICardAdapter> implements a_2<ICardAdapter> {
	public static final AdapterFactory INSTANCE = new AdapterFactory();

   AdapterFactory() {
      super(0);
   }

   @Override
   public final ICardAdapter b() {
      return new ICardAdapter();
   }
}
