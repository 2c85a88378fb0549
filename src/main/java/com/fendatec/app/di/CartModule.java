/*
 * Builds a Koin module that registers the cart feature's repositories as singletons and its six
 * screen view models as factories. Creating the module runs CartModuleConfig.configure once, when
 * CartModule is first initialized. Each registration pairs a class key with one of the nested
 * definition objects, whose invoke pulls its dependencies from the Koin scope when that type is
 * first requested. The repositories need CartApi, ProductApi, QuotationApi, CartSearchStore and
 * SchedulerProvider. SupportModule binds SchedulerProvider, so that module must be loaded
 * alongside this one. The view models combine repositories resolved here with positional
 * parameters supplied by the caller.
 */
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
import com.fendatec.app.cart.repository.CartRepository2;
import com.fendatec.app.cart.repository.QuotationRepository;
import com.fendatec.app.cart.ui.CartViewModel;
import com.fendatec.app.cleanarchitecture.presentation.ui.cartcoupon.CartCouponViewModel;
import com.fendatec.app.cleanarchitecture.presentation.ui.cartlist.CartListViewModel;
import com.fendatec.app.cleanarchitecture.presentation.ui.cartoption.CartOptionViewModel;
import com.fendatec.app.cleanarchitecture.presentation.ui.cartsearch.CartSearchViewModel;
import com.fendatec.app.cleanarchitecture.presentation.ui.quotation.QuotationViewModel;
import com.fendatec.app.scheduler.SchedulerProvider;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.DefinitionFactory;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import org.koin.androidx.viewmodel.dsl.ModuleExtKt;

/**
 * Single definitions for the cart, product and quotation repositories.
 */
public final class CartModule {

	/**
	 * Built during class initialization, and module() applies CartModuleConfig straight away. The
	 * two false flags mean definitions are not created at start and may not override an existing
	 * definition of the same type.
	 */
	private static final Module module = org.koin.dsl.ModuleKt.module(false, false, CartModuleConfig.instance);

	/**
	 * Returns the one Module built at class initialization, so every caller shares the same set of
	 * definitions.
	 */
	public static final Module getModule() {
		return module;
	}

	/**
	 * Holds this module's registrations. It is reached through invoke, which casts its plain
	 * Object argument to Module before calling configure.
	 */
	static final class CartModuleConfig extends Lambda implements Function1 {
		/**
		 * Stateless, so one shared instance is enough to pass to module().
		 */
		public static final CartModuleConfig instance = new CartModuleConfig();

		CartModuleConfig() {
			// Arity 1 matches Function1, whose single argument is the Module being configured.
			super(1);
		}

		/**
		 * Registers seven beans, each keyed by the class given to getOrCreateKotlinClass and marked Single. The key,
		 * not the definition's class name, decides which type is filled. CartQuotationDefinition
		 * fills CartPriceRepository, and CartSummaryDefinition fills CartRepository.
		 */
		public final void configure(Module receiver) {
			CartQuotationDefinition quotationDefinition = CartQuotationDefinition.instance;
			DefinitionFactory cartPriceDefinitions = DefinitionFactory.INSTANCE;
			Kind cartPriceKind = Kind.Single;
			// With a null qualifier and a null scope name, this bean is found by type alone.
			BeanDefinition cartPriceBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CartPriceRepository.class));
			cartPriceBean.setDefinition(quotationDefinition);
			// Single means Koin runs the definition on the first request and hands the same
			// instance to every later request.
			cartPriceBean.setKind(cartPriceKind);
			// Options(false, false) means the bean is created lazily, and a second unqualified
			// CartPriceRepository definition raises an error instead of replacing this one.
			receiver.declareDefinition(cartPriceBean, new Options(false, false));

			CartModuleConfig.CartDefinition cartDefinition = CartModuleConfig.CartDefinition.instance;
			DefinitionFactory cartUseCaseDefinitions = DefinitionFactory.INSTANCE;
			Kind cartUseCaseKind = Kind.Single;
			// CartViewModel is the only consumer among the view models built here.
			BeanDefinition cartUseCaseBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CartUseCase.class));
			cartUseCaseBean.setDefinition(cartDefinition);
			cartUseCaseBean.setKind(cartUseCaseKind);
			receiver.declareDefinition(cartUseCaseBean, new Options(false, false));

			CartModuleConfig.CartSummaryDefinition cartSummaryDefinition = CartModuleConfig.CartSummaryDefinition.instance;
			DefinitionFactory cartDefinitions = DefinitionFactory.INSTANCE;
			Kind cartKind = Kind.Single;
			// CartViewModel and CartListViewModel both receive this one instance.
			BeanDefinition cartBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CartRepository.class));
			cartBean.setDefinition(cartSummaryDefinition);
			cartBean.setKind(cartKind);
			receiver.declareDefinition(cartBean, new Options(false, false));

			CartModuleConfig.ProductDefinition productDefinition = CartModuleConfig.ProductDefinition.instance;
			DefinitionFactory productDefinitions = DefinitionFactory.INSTANCE;
			Kind productKind = Kind.Single;
			// CartListViewModel takes this as its product source.
			BeanDefinition productBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CartProductRepository.class));
			productBean.setDefinition(productDefinition);
			productBean.setKind(productKind);
			receiver.declareDefinition(productBean, new Options(false, false));

			CartModuleConfig.ProductQuotationDefinition productQuotationDefinition = CartModuleConfig.ProductQuotationDefinition.instance;
			DefinitionFactory productQuotationDefinitions = DefinitionFactory.INSTANCE;
			Kind productQuotationKind = Kind.Single;
			// CartOptionViewModel is the only consumer of this type.
			BeanDefinition productQuotationBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CartRepository2.class));
			productQuotationBean.setDefinition(productQuotationDefinition);
			productQuotationBean.setKind(productQuotationKind);
			receiver.declareDefinition(productQuotationBean, new Options(false, false));

			CartModuleConfig.ProductQuotationSummaryDefinition productQuotationSummaryDefinition = CartModuleConfig.ProductQuotationSummaryDefinition.instance;
			DefinitionFactory couponDefinitions = DefinitionFactory.INSTANCE;
			Kind couponKind = Kind.Single;
			// CartCouponViewModel is the only consumer of this type.
			BeanDefinition couponBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CouponRepository.class));
			couponBean.setDefinition(productQuotationSummaryDefinition);
			couponBean.setKind(couponKind);
			receiver.declareDefinition(couponBean, new Options(false, false));

			CartModuleConfig.QuotationDefinition quotationDefinition2 = CartModuleConfig.QuotationDefinition.instance;
			DefinitionFactory quotationDefinitions = DefinitionFactory.INSTANCE;
			Kind quotationKind = Kind.Single;
			// CartViewModel and QuotationViewModel both resolve this, and because it is Single
			// they get the same instance.
			BeanDefinition quotationBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(QuotationRepository.class));
			quotationBean.setDefinition(quotationDefinition2);
			quotationBean.setKind(quotationKind);
			receiver.declareDefinition(quotationBean, new Options(false, false));

			CartModuleConfig.ProductSearchDefinition productSearchDefinition = CartModuleConfig.ProductSearchDefinition.instance;
			DefinitionFactory searchDefinitions = DefinitionFactory.INSTANCE;
			Kind searchKind = Kind.Single;
			// CartSearchViewModel is the only consumer; its definition also needs CartSearchStore.
			BeanDefinition searchBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CartSearchRepository.class));
			searchBean.setDefinition(productSearchDefinition);
			searchBean.setKind(searchKind);
			receiver.declareDefinition(searchBean, new Options(false, false));

			// The screens' view models: a new one for each screen, built with the screen's parameters.
			for (Class<?> type : new Class<?>[]{CartViewModel.class, CartListViewModel.class, CartCouponViewModel.class,
					CartOptionViewModel.class, CartSearchViewModel.class, QuotationViewModel.class}) {
				// Each pass gets its own BeanDefinition and its own ViewModelDefinition, which
				// carries the type that invoke later uses to choose a constructor.
				BeanDefinition viewModelBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(type));
				viewModelBean.setDefinition(new ViewModelDefinition(type));
				// Factory means each request runs the definition again, so each screen gets a new
				// view model built from its own parameters.
				viewModelBean.setKind(Kind.Factory);
				// Flags the definition as a view model, as the Koin Android view-model helpers
				// expect of the types they resolve.
				ModuleExtKt.setIsViewModel(viewModelBean);
				receiver.declareDefinition(viewModelBean, new Options(false, false));
			}
		}

		@Override
		public Object invoke(Object obj) {
			// Returns Unit because a Function1 must yield a value.
			configure((Module) obj);
			return Unit.INSTANCE;
		}

		static final class CartQuotationDefinition extends Lambda<CartPriceRepository>
				implements Function2<Scope, DefinitionParameters, CartPriceRepository> {
			/**
			 * Stateless, so one instance serves every resolution.
			 */
			public static final CartQuotationDefinition instance = new CartQuotationDefinition();

			CartQuotationDefinition() {
				super(2);
			}

			@Override
			public final CartPriceRepository invoke(Scope receiver, DefinitionParameters it) {
				// Resolves CartApi, QuotationApi and SchedulerProvider in constructor order. If
				// any of them has no definition in a loaded module, this resolution fails.
				return new CartPriceRepository((CartApi) receiver.get(Reflection.getOrCreateKotlinClass(CartApi.class), null, null),
						(QuotationApi) receiver.get(Reflection.getOrCreateKotlinClass(QuotationApi.class), null, null),
						(SchedulerProvider) receiver.get(Reflection.getOrCreateKotlinClass(SchedulerProvider.class), null, null));
			}
		}

		static final class CartDefinition extends Lambda<CartUseCase>
				implements Function2<Scope, DefinitionParameters, CartUseCase> {
			public static final CartDefinition instance = new CartDefinition();

			CartDefinition() {
				super(2);
			}

			@Override
			public final CartUseCase invoke(Scope receiver, DefinitionParameters it) {
				// Ignores the parameters; because the bean is Single, this runs at most once per
				// container.
				return new CartUseCase((CartApi) receiver.get(Reflection.getOrCreateKotlinClass(CartApi.class), null, null),
						(SchedulerProvider) receiver.get(Reflection.getOrCreateKotlinClass(SchedulerProvider.class), null, null));
			}
		}

		static final class CartSummaryDefinition extends Lambda<CartRepository>
				implements Function2<Scope, DefinitionParameters, CartRepository> {
			public static final CartSummaryDefinition instance = new CartSummaryDefinition();

			CartSummaryDefinition() {
				super(2);
			}

			@Override
			public final CartRepository invoke(Scope receiver, DefinitionParameters it) {
				// Takes the same two dependencies as CartUseCase, but the result is a separate
				// singleton under its own key.
				return new CartRepository((CartApi) receiver.get(Reflection.getOrCreateKotlinClass(CartApi.class), null, null),
						(SchedulerProvider) receiver.get(Reflection.getOrCreateKotlinClass(SchedulerProvider.class), null, null));
			}
		}

		static final class ProductDefinition extends Lambda<CartProductRepository>
				implements Function2<Scope, DefinitionParameters, CartProductRepository> {
			public static final ProductDefinition instance = new ProductDefinition();

			ProductDefinition() {
				super(2);
			}

			@Override
			public final CartProductRepository invoke(Scope receiver, DefinitionParameters it) {
				// Built on ProductApi rather than CartApi.
				return new CartProductRepository((ProductApi) receiver.get(Reflection.getOrCreateKotlinClass(ProductApi.class), null, null),
						(SchedulerProvider) receiver.get(Reflection.getOrCreateKotlinClass(SchedulerProvider.class), null, null));
			}
		}

		/**
		 * Builds CartRepository2, which takes both ProductApi and QuotationApi.
		 */
		static final class ProductQuotationDefinition extends Lambda<CartRepository2>
				implements Function2<Scope, DefinitionParameters, CartRepository2> {
			public static final ProductQuotationDefinition instance = new ProductQuotationDefinition();

			ProductQuotationDefinition() {
				super(2);
			}

			@Override
			public final CartRepository2 invoke(Scope receiver, DefinitionParameters it) {
				return new CartRepository2((ProductApi) receiver.get(Reflection.getOrCreateKotlinClass(ProductApi.class), null, null),
						(QuotationApi) receiver.get(Reflection.getOrCreateKotlinClass(QuotationApi.class), null, null),
						(SchedulerProvider) receiver.get(Reflection.getOrCreateKotlinClass(SchedulerProvider.class), null, null));
			}
		}

		static final class ProductQuotationSummaryDefinition extends Lambda<CouponRepository>
				implements Function2<Scope, DefinitionParameters, CouponRepository> {
			public static final ProductQuotationSummaryDefinition instance = new ProductQuotationSummaryDefinition();

			ProductQuotationSummaryDefinition() {
				super(2);
			}

			@Override
			public final CouponRepository invoke(Scope receiver, DefinitionParameters it) {
				// Takes the same three dependencies as CartRepository2, in the same order, but is
				// stored as a distinct singleton.
				return new CouponRepository((ProductApi) receiver.get(Reflection.getOrCreateKotlinClass(ProductApi.class), null, null),
						(QuotationApi) receiver.get(Reflection.getOrCreateKotlinClass(QuotationApi.class), null, null),
						(SchedulerProvider) receiver.get(Reflection.getOrCreateKotlinClass(SchedulerProvider.class), null, null));
			}
		}

		static final class QuotationDefinition extends Lambda<QuotationRepository>
				implements Function2<Scope, DefinitionParameters, QuotationRepository> {
			public static final QuotationDefinition instance = new QuotationDefinition();

			QuotationDefinition() {
				super(2);
			}

			@Override
			public final QuotationRepository invoke(Scope receiver, DefinitionParameters it) {
				return new QuotationRepository((QuotationApi) receiver.get(Reflection.getOrCreateKotlinClass(QuotationApi.class), null, null),
						(SchedulerProvider) receiver.get(Reflection.getOrCreateKotlinClass(SchedulerProvider.class), null, null));
			}
		}

		static final class ViewModelDefinition extends Lambda<ViewModel> implements Function2<Scope, DefinitionParameters, ViewModel> {
			/**
			 * Set once per loop pass in configure, then compared by identity against class
			 * literals in invoke.
			 */
			private final Class<?> type;

			ViewModelDefinition(Class<?> type) {
				super(2);
				this.type = type;
			}

			/**
			 * Generic helper that lets each resolved dependency take the constructor's parameter
			 * type without a cast at the call site.
			 */
			private static <T> T get(Scope scope, Class<T> type) {
				return scope.get(Reflection.getOrCreateKotlinClass(type), null, null);
			}

			@Override
			public final ViewModel invoke(Scope s, DefinitionParameters it) {
				// Class objects are unique per class loader, so == matches exactly the literal
				// that configure passed in.
				if (type == CartViewModel.class) {
					// The caller must pass at least two parameters: position 0 is typed to
					// whatever the constructor expects, and position 1 is an Integer. For example,
					// parametersOf(x, 3) yields x, then 3. Passing fewer than two makes it.get
					// fail.
					return new CartViewModel(get(s, CartUseCase.class), get(s, CartRepository.class), get(s, CartPriceRepository.class),
							get(s, QuotationRepository.class), get(s, QuotationRepository.class), it.get(0), it.<Integer>get(1));
				} else if (type == CartListViewModel.class) {
					return new CartListViewModel(get(s, CartProductRepository.class), get(s, CartRepository.class));
				} else if (type == CartCouponViewModel.class) {
					// Reads three Integer parameters at positions 0, 1 and 2. Because all three
					// share a type, swapping them at the call site still compiles and runs.
					return new CartCouponViewModel(get(s, CouponRepository.class), it.<Integer>get(0), it.<Integer>get(1), it.<Integer>get(2));
				} else if (type == CartOptionViewModel.class) {
					// Reads two Integer parameters, at positions 0 and 1.
					return new CartOptionViewModel(get(s, CartRepository2.class), it.<Integer>get(0), it.<Integer>get(1));
				} else if (type == CartSearchViewModel.class) {
					// Takes no caller parameters.
					return new CartSearchViewModel(get(s, CartSearchRepository.class));
				}
				// Of the six registered types, only QuotationViewModel reaches this line, because
				// the other five return above.
				return new QuotationViewModel(get(s, QuotationRepository.class), get(s, QuotationRepository.class));
			}
		}

		static final class ProductSearchDefinition extends Lambda<CartSearchRepository>
				implements Function2<Scope, DefinitionParameters, CartSearchRepository> {
			public static final ProductSearchDefinition instance = new ProductSearchDefinition();

			ProductSearchDefinition() {
				super(2);
			}

			@Override
			public final CartSearchRepository invoke(Scope receiver, DefinitionParameters it) {
				// CartSearchStore is the only dependency from the local data source used in this
				// module.
				return new CartSearchRepository((ProductApi) receiver.get(Reflection.getOrCreateKotlinClass(ProductApi.class), null, null),
						(CartSearchStore) receiver.get(Reflection.getOrCreateKotlinClass(CartSearchStore.class), null, null),
						(SchedulerProvider) receiver.get(Reflection.getOrCreateKotlinClass(SchedulerProvider.class), null, null));
			}
		}
	}
}
