package com.fendatec.app.ui.like;

import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.cart.repository.ICardRepository;
import com.fendatec.app.scheduler.SchedulerProviderImpl;

import f.s.c.a_2;
import f.s.d.k_2;

final class RepositoryFactory extends k_2<ICardRepository> implements a_2<ICardRepository> {
	public static final RepositoryFactory INSTANCE = new RepositoryFactory();

   RepositoryFactory() {
      super(0);
   }

   @Override
   public final ICardRepository b() {
      return new ICardRepository(ApiServiceFactory.INSTANCE.createMainApi(), new SchedulerProviderImpl());
   }
}
