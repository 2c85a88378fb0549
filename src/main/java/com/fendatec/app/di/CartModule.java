package com.fendatec.app.di;

import com.fendatec.app.cleanarchitecture.data.source.local.cartsearch.CartSearchStore;
import com.fendatec.app.cleanarchitecture.data.source.remote.icart.CartApi;
import com.fendatec.app.cleanarchitecture.data.source.remote.icart.ProductApi;
import com.fendatec.app.cleanarchitecture.data.source.remote.icart.QuotationApi;
import com.fendatec.app.cart.repository.CartPriceRepository;
import com.fendatec.app.cart.repository.CartProductRepository;
import com.fendatec.app.cart.repository.CartRepository;
import com.fendatec.app.cart.repository.CartSearchRepository;
import com.fendatec.app.cart.repository.CartUseCase;
import com.fendatec.app.cart.repository.CouponRepository;
import com.fendatec.app.core.data.repository.ProductQuotationRepository;
import com.fendatec.app.cart.repository.QuotationRepository;
import com.fendatec.app.core.data.repository.QuotationSummaryRepository;
import com.fendatec.app.scheduler.SchedulerProvider;

import f.p;
import f.s.d.k_2;
import f.s.d.r;

/**
 * Single definitions for the cart, product and quotation repositories.
 */
public final class CartModule {

	/**
	 * Built once when the class loads, from the shared CartModuleConfig instance; getModule hands
	 * out this same object on every call.
	 */
	private static final j.c.b.i.a_2 module = j.c.c.a_2.a(false, false, CartModuleConfig.instance, 3, null);

	public static final j.c.b.i.a_2 getModule() {
		return module;
	}

	/**
	 * Holds this module's registrations. It is reached through invoke, which casts its plain
	 * Object argument to j.c.b.i.a_2 before calling configure.
	 */
	static final class CartModuleConfig extends k_2 implements f.s.c.b_2 {
		public static final CartModuleConfig instance = new CartModuleConfig();

		/**
		 * The 1 passed here equals configure's single parameter. Each definition below passes 2,
		 * equal to the two parameters of its method a.
		 */
		CartModuleConfig() {
			super(1);
		}

		/**
		 * Registers eight beans, each keyed by the class given to r.a and marked Single. The key,
		 * not the definition's class name, decides which type is filled. CartQuotationDefinition
		 * fills CartPriceRepository, and CartSummaryDefinition fills CartRepository.
		 */
		public final void configure(j.c.b.i.a_2 receiver) {
			CartQuotationDefinition quotationDefinition = CartQuotationDefinition.instance;
			j.c.b.e.c_2 cartPriceDefinitions = j.c.b.e.c_2.a;
			j.c.b.e.d_2 cartPriceKind = j.c.b.e.d_2.Single;
			// When renaming or adding a repository, keep this key class and the return type of the
			// paired definition the same type.
			j.c.b.e.b_2 cartPriceBean = new j.c.b.e.b_2<>(null, null, r.a(CartPriceRepository.class));
			cartPriceBean.a(quotationDefinition);
			cartPriceBean.a(cartPriceKind);
			receiver.a(cartPriceBean, new j.c.b.e.e_2(false, false));

			CartModuleConfig.CartDefinition cartDefinition = CartModuleConfig.CartDefinition.instance;
			j.c.b.e.c_2 cartUseCaseDefinitions = j.c.b.e.c_2.a;
			j.c.b.e.d_2 cartUseCaseKind = j.c.b.e.d_2.Single;
			j.c.b.e.b_2 cartUseCaseBean = new j.c.b.e.b_2<>(null, null, r.a(CartUseCase.class));
			cartUseCaseBean.a(cartDefinition);
			cartUseCaseBean.a(cartUseCaseKind);
			receiver.a(cartUseCaseBean, new j.c.b.e.e_2(false, false));

			CartModuleConfig.CartSummaryDefinition cartSummaryDefinition = CartModuleConfig.CartSummaryDefinition.instance;
			j.c.b.e.c_2 cartDefinitions = j.c.b.e.c_2.a;
			j.c.b.e.d_2 cartKind = j.c.b.e.d_2.Single;
			j.c.b.e.b_2 cartBean = new j.c.b.e.b_2<>(null, null, r.a(CartRepository.class));
			cartBean.a(cartSummaryDefinition);
			cartBean.a(cartKind);
			receiver.a(cartBean, new j.c.b.e.e_2(false, false));

			CartModuleConfig.ProductDefinition productDefinition = CartModuleConfig.ProductDefinition.instance;
			j.c.b.e.c_2 productDefinitions = j.c.b.e.c_2.a;
			j.c.b.e.d_2 productKind = j.c.b.e.d_2.Single;
			j.c.b.e.b_2 productBean = new j.c.b.e.b_2<>(null, null, r.a(CartProductRepository.class));
			productBean.a(productDefinition);
			productBean.a(productKind);
			receiver.a(productBean, new j.c.b.e.e_2(false, false));

			CartModuleConfig.ProductQuotationDefinition productQuotationDefinition = CartModuleConfig.ProductQuotationDefinition.instance;
			j.c.b.e.c_2 productQuotationDefinitions = j.c.b.e.c_2.a;
			j.c.b.e.d_2 productQuotationKind = j.c.b.e.d_2.Single;
			j.c.b.e.b_2 productQuotationBean = new j.c.b.e.b_2<>(null, null, r.a(ProductQuotationRepository.class));
			productQuotationBean.a(productQuotationDefinition);
			productQuotationBean.a(productQuotationKind);
			receiver.a(productQuotationBean, new j.c.b.e.e_2(false, false));

			CartModuleConfig.ProductQuotationSummaryDefinition productQuotationSummaryDefinition = CartModuleConfig.ProductQuotationSummaryDefinition.instance;
			j.c.b.e.c_2 couponDefinitions = j.c.b.e.c_2.a;
			j.c.b.e.d_2 couponKind = j.c.b.e.d_2.Single;
			// Keyed as CouponRepository, although its definition is named for product quotation
			// summaries.
			j.c.b.e.b_2 couponBean = new j.c.b.e.b_2<>(null, null, r.a(CouponRepository.class));
			couponBean.a(productQuotationSummaryDefinition);
			couponBean.a(couponKind);
			receiver.a(couponBean, new j.c.b.e.e_2(false, false));

			CartModuleConfig.QuotationDefinition quotationDefinition2 = CartModuleConfig.QuotationDefinition.instance;
			j.c.b.e.c_2 quotationDefinitions = j.c.b.e.c_2.a;
			j.c.b.e.d_2 quotationKind = j.c.b.e.d_2.Single;
			j.c.b.e.b_2 quotationBean = new j.c.b.e.b_2<>(null, null, r.a(QuotationRepository.class));
			quotationBean.a(quotationDefinition2);
			quotationBean.a(quotationKind);
			receiver.a(quotationBean, new j.c.b.e.e_2(false, false));

			CartModuleConfig.QuotationSummaryDefinition quotationSummaryDefinition = CartModuleConfig.QuotationSummaryDefinition.instance;
			j.c.b.e.c_2 quotationSummaryDefinitions = j.c.b.e.c_2.a;
			j.c.b.e.d_2 quotationSummaryKind = j.c.b.e.d_2.Single;
			j.c.b.e.b_2 quotationSummaryBean = new j.c.b.e.b_2<>(null, null, r.a(QuotationSummaryRepository.class));
			quotationSummaryBean.a(quotationSummaryDefinition);
			quotationSummaryBean.a(quotationSummaryKind);
			receiver.a(quotationSummaryBean, new j.c.b.e.e_2(false, false));

			CartModuleConfig.ProductSearchDefinition productSearchDefinition = CartModuleConfig.ProductSearchDefinition.instance;
			j.c.b.e.c_2 searchDefinitions = j.c.b.e.c_2.a;
			j.c.b.e.d_2 searchKind = j.c.b.e.d_2.Single;
			j.c.b.e.b_2 searchBean = new j.c.b.e.b_2<>(null, null, r.a(CartSearchRepository.class));
			searchBean.a(productSearchDefinition);
			searchBean.a(searchKind);
			receiver.a(searchBean, new j.c.b.e.e_2(false, false));
		}

		@Override
		public Object invoke(Object obj) {
			configure((j.c.b.i.a_2) obj);
			return p.a;
		}

		/**
		 * Builds CartPriceRepository from CartApi, QuotationApi and SchedulerProvider. Each is
		 * fetched from receiver by its class, with null for the other two arguments, and then
		 * cast.
		 */
		static final class CartQuotationDefinition extends k_2<CartPriceRepository>
				implements f.s.c.c_2<j.c.b.m.a_2, j.c.b.j.a_2, CartPriceRepository> {
			public static final CartQuotationDefinition instance = new CartQuotationDefinition();

			CartQuotationDefinition() {
				super(2);
			}

			@Override
			public final CartPriceRepository a(j.c.b.m.a_2 receiver, j.c.b.j.a_2 it) {
				// Every class requested here needs a registration in a module loaded together with
				// this one. Only SchedulerProvider is bound in SupportModule; CartApi,
				// QuotationApi, ProductApi and CartSearchStore are not registered in these files.
				return new CartPriceRepository((CartApi) receiver.a(r.a(CartApi.class), null, null),
						(QuotationApi) receiver.a(r.a(QuotationApi.class), null, null),
						(SchedulerProvider) receiver.a(r.a(SchedulerProvider.class), null, null));
			}
		}

		/**
		 * Registered under CartUseCase. It needs only CartApi and SchedulerProvider.
		 */
		static final class CartDefinition extends k_2<CartUseCase>
				implements f.s.c.c_2<j.c.b.m.a_2, j.c.b.j.a_2, CartUseCase> {
			public static final CartDefinition instance = new CartDefinition();

			CartDefinition() {
				super(2);
			}

			@Override
			public final CartUseCase a(j.c.b.m.a_2 receiver, j.c.b.j.a_2 it) {
				return new CartUseCase((CartApi) receiver.a(r.a(CartApi.class), null, null),
						(SchedulerProvider) receiver.a(r.a(SchedulerProvider.class), null, null));
			}
		}

		/**
		 * Builds CartRepository from the same two inputs that CartDefinition uses.
		 */
		static final class CartSummaryDefinition extends k_2<CartRepository>
				implements f.s.c.c_2<j.c.b.m.a_2, j.c.b.j.a_2, CartRepository> {
			public static final CartSummaryDefinition instance = new CartSummaryDefinition();

			CartSummaryDefinition() {
				super(2);
			}

			@Override
			public final CartRepository a(j.c.b.m.a_2 receiver, j.c.b.j.a_2 it) {
				return new CartRepository((CartApi) receiver.a(r.a(CartApi.class), null, null),
						(SchedulerProvider) receiver.a(r.a(SchedulerProvider.class), null, null));
			}
		}

		static final class ProductDefinition extends k_2<CartProductRepository>
				implements f.s.c.c_2<j.c.b.m.a_2, j.c.b.j.a_2, CartProductRepository> {
			public static final ProductDefinition instance = new ProductDefinition();

			ProductDefinition() {
				super(2);
			}

			@Override
			public final CartProductRepository a(j.c.b.m.a_2 receiver, j.c.b.j.a_2 it) {
				return new CartProductRepository((ProductApi) receiver.a(r.a(ProductApi.class), null, null),
						(SchedulerProvider) receiver.a(r.a(SchedulerProvider.class), null, null));
			}
		}

		/**
		 * Builds ProductQuotationRepository, which takes both ProductApi and QuotationApi.
		 */
		static final class ProductQuotationDefinition extends k_2<ProductQuotationRepository>
				implements f.s.c.c_2<j.c.b.m.a_2, j.c.b.j.a_2, ProductQuotationRepository> {
			public static final ProductQuotationDefinition instance = new ProductQuotationDefinition();

			ProductQuotationDefinition() {
				super(2);
			}

			@Override
			public final ProductQuotationRepository a(j.c.b.m.a_2 receiver, j.c.b.j.a_2 it) {
				return new ProductQuotationRepository((ProductApi) receiver.a(r.a(ProductApi.class), null, null),
						(QuotationApi) receiver.a(r.a(QuotationApi.class), null, null),
						(SchedulerProvider) receiver.a(r.a(SchedulerProvider.class), null, null));
			}
		}

		/**
		 * Builds CouponRepository from ProductApi, QuotationApi and SchedulerProvider, the same
		 * three inputs ProductQuotationDefinition uses.
		 */
		static final class ProductQuotationSummaryDefinition extends k_2<CouponRepository>
				implements f.s.c.c_2<j.c.b.m.a_2, j.c.b.j.a_2, CouponRepository> {
			public static final ProductQuotationSummaryDefinition instance = new ProductQuotationSummaryDefinition();

			ProductQuotationSummaryDefinition() {
				super(2);
			}

			@Override
			public final CouponRepository a(j.c.b.m.a_2 receiver, j.c.b.j.a_2 it) {
				return new CouponRepository((ProductApi) receiver.a(r.a(ProductApi.class), null, null),
						(QuotationApi) receiver.a(r.a(QuotationApi.class), null, null),
						(SchedulerProvider) receiver.a(r.a(SchedulerProvider.class), null, null));
			}
		}

		static final class QuotationDefinition extends k_2<QuotationRepository>
				implements f.s.c.c_2<j.c.b.m.a_2, j.c.b.j.a_2, QuotationRepository> {
			public static final QuotationDefinition instance = new QuotationDefinition();

			QuotationDefinition() {
				super(2);
			}

			@Override
			public final QuotationRepository a(j.c.b.m.a_2 receiver, j.c.b.j.a_2 it) {
				return new QuotationRepository((QuotationApi) receiver.a(r.a(QuotationApi.class), null, null),
						(SchedulerProvider) receiver.a(r.a(SchedulerProvider.class), null, null));
			}
		}

		static final class QuotationSummaryDefinition extends k_2<QuotationSummaryRepository>
				implements f.s.c.c_2<j.c.b.m.a_2, j.c.b.j.a_2, QuotationSummaryRepository> {
			public static final QuotationSummaryDefinition instance = new QuotationSummaryDefinition();

			QuotationSummaryDefinition() {
				super(2);
			}

			@Override
			public final QuotationSummaryRepository a(j.c.b.m.a_2 receiver, j.c.b.j.a_2 it) {
				return new QuotationSummaryRepository((QuotationApi) receiver.a(r.a(QuotationApi.class), null, null),
						(SchedulerProvider) receiver.a(r.a(SchedulerProvider.class), null, null));
			}
		}

		/**
		 * This is the only definition that also asks for CartSearchStore, so CartSearchRepository
		 * cannot be built unless that store is registered somewhere.
		 */
		static final class ProductSearchDefinition extends k_2<CartSearchRepository>
				implements f.s.c.c_2<j.c.b.m.a_2, j.c.b.j.a_2, CartSearchRepository> {
			public static final ProductSearchDefinition instance = new ProductSearchDefinition();

			ProductSearchDefinition() {
				super(2);
			}

			@Override
			public final CartSearchRepository a(j.c.b.m.a_2 receiver, j.c.b.j.a_2 it) {
				return new CartSearchRepository((ProductApi) receiver.a(r.a(ProductApi.class), null, null),
						(CartSearchStore) receiver.a(r.a(CartSearchStore.class), null, null),
						(SchedulerProvider) receiver.a(r.a(SchedulerProvider.class), null, null));
			}
		}
	}
}
