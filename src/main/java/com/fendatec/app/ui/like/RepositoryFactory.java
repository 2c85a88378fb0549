/*
 * Zero-argument factory that builds an ICardRepository from the main API made by ApiServiceFactory
 * and a new SchedulerProviderImpl; LikeActivity passes INSTANCE to LazyKt.lazy, so invoke runs
 * once per activity, on first use.
 */
package com.fendatec.app.ui.like;

import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.cart.repository.ICardRepository;
import com.fendatec.app.scheduler.SchedulerProviderImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RepositoryFactory extends Lambda<ICardRepository> implements Function0<ICardRepository> {
	public static final RepositoryFactory INSTANCE = new RepositoryFactory();

   RepositoryFactory() {
      super(0);
   }

   @Override
   public final ICardRepository invoke() {
      return new ICardRepository(ApiServiceFactory.instance.createMainApi(), new SchedulerProviderImpl());
   }
}
