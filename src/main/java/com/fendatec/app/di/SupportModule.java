/*
 * Builds a Koin module with one singleton, SchedulerProvider, served as a SchedulerProviderImpl.
 * Every repository definition in CartModule resolves SchedulerProvider, so this module must be
 * loaded with it. configure runs as soon as SupportModule is initialized, while the implementation
 * itself is constructed only on the first request.
 */
package com.fendatec.app.di;

import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.scheduler.SchedulerProviderImpl;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Single definition binding the scheduler provider implementation.
 */
public final class SupportModule {

	/**
	 * Both flags false: definitions are not created at start and may not override an existing
	 * definition.
	 */
	private static final org.koin.core.module.Module module = org.koin.dsl.ModuleKt.module(false, false, SupportModuleConfig.instance);

	public static final org.koin.core.module.Module getModule() {
		return module;
	}

	static final class SupportModuleConfig extends Lambda implements kotlin.jvm.functions.Function1 {
		public static final SupportModuleConfig instance = new SupportModuleConfig();

		SupportModuleConfig() {
			super(1);
		}

		public final void configure(org.koin.core.module.Module receiver) {
			SupportServiceDefinition supportServiceDefinition = SupportServiceDefinition.instance;
			org.koin.core.definition.DefinitionFactory definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
			org.koin.core.definition.Kind kind = org.koin.core.definition.Kind.Single;
			// Keyed by the SchedulerProvider interface, so callers resolve the interface; a
			// request for SchedulerProviderImpl by its own type finds no definition.
			org.koin.core.definition.BeanDefinition schedulerBean = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SchedulerProvider.class));
			schedulerBean.setDefinition(supportServiceDefinition);
			schedulerBean.setKind(kind);
			receiver.declareDefinition(schedulerBean, new org.koin.core.definition.Options(false, false));
		}

		@Override
		public Object invoke(Object obj) {
			configure((org.koin.core.module.Module) obj);
			return Unit.INSTANCE;
		}

		static final class SupportServiceDefinition extends Lambda<SchedulerProviderImpl>
				implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SchedulerProviderImpl> {
			public static final SupportServiceDefinition instance = new SupportServiceDefinition();

			SupportServiceDefinition() {
				super(2);
			}

			@Override
			public final SchedulerProviderImpl invoke(org.koin.core.scope.Scope receiver, org.koin.core.parameter.DefinitionParameters it) {
				// Takes nothing from the scope or the parameters.
				return new SchedulerProviderImpl();
			}
		}
	}
}
