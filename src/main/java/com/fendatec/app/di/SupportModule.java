package com.fendatec.app.di;

import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.scheduler.SchedulerProviderImpl;

import f.p;
import f.s.d.k_2;
import f.s.d.r;

/**
 * Single definition binding the scheduler provider implementation.
 */
public final class SupportModule {

	/**
	 * Built once at class load; getModule always returns this instance.
	 */
	private static final j.c.b.i.a_2 module = j.c.c.a_2.a(false, false, SupportModuleConfig.instance, 3, null);

	public static final j.c.b.i.a_2 getModule() {
		return module;
	}

	static final class SupportModuleConfig extends k_2 implements f.s.c.b_2 {
		public static final SupportModuleConfig instance = new SupportModuleConfig();

		SupportModuleConfig() {
			super(1);
		}

		public final void configure(j.c.b.i.a_2 receiver) {
			SupportServiceDefinition supportServiceDefinition = SupportServiceDefinition.instance;
			j.c.b.e.c_2 definitions = j.c.b.e.c_2.a;
			j.c.b.e.d_2 kind = j.c.b.e.d_2.Single;
			// Keyed by the SchedulerProvider interface, the class every CartModule factory asks
			// for, while the definition builds SchedulerProviderImpl.
			j.c.b.e.b_2 schedulerBean = new j.c.b.e.b_2<>(null, null, r.a(SchedulerProvider.class));
			schedulerBean.a(supportServiceDefinition);
			schedulerBean.a(kind);
			receiver.a(schedulerBean, new j.c.b.e.e_2(false, false));
		}

		@Override
		public Object invoke(Object obj) {
			configure((j.c.b.i.a_2) obj);
			return p.a;
		}

		static final class SupportServiceDefinition extends k_2<SchedulerProviderImpl>
				implements f.s.c.c_2<j.c.b.m.a_2, j.c.b.j.a_2, SchedulerProviderImpl> {
			public static final SupportServiceDefinition instance = new SupportServiceDefinition();

			SupportServiceDefinition() {
				super(2);
			}

			/**
			 * Asks receiver for nothing, so this binding depends on no other registration.
			 */
			@Override
			public final SchedulerProviderImpl a(j.c.b.m.a_2 receiver, j.c.b.j.a_2 it) {
				return new SchedulerProviderImpl();
			}
		}
	}
}
