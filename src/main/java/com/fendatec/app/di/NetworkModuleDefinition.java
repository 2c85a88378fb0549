/*
 * Registers the HTTP stack in a Koin module as five singles: Retrofit, its call adapter factory,
 * its converter factory, the OkHttp client and one interceptor. Koin calls invoke with the module,
 * and defineModule declares each factory lambda under the type that other factories ask for. The
 * factories form a chain resolved lazily on first request. Retrofit pulls the client, adapter and
 * converter, and the client pulls the interceptor, so each piece is built once and shared by every
 * API created from Retrofit.
 */
package com.fendatec.app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.DefinitionFactory;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

final class NetworkModuleDefinition extends Lambda implements Function1 {
    public static final NetworkModuleDefinition INSTANCE = new NetworkModuleDefinition();

    NetworkModuleDefinition() {
        super(1);
    }

    public final void defineModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$receiver");
        Function2 definition = RetrofitDefinition.INSTANCE;
        Kind kind = Kind.Single;
        DefinitionFactory definitions = DefinitionFactory.INSTANCE;
        // Keyed by Retrofit, which the API factories declared in ApiModuleDefinition look up.
        BeanDefinition beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Retrofit.class));
        beanDefinition.setDefinition(definition);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));
        definition = RxCallAdapterDefinition.INSTANCE;
        kind = Kind.Single;
        definitions = DefinitionFactory.INSTANCE;
        // Registered under the general CallAdapter.Factory type rather than the RxJava class,
        // because RetrofitDefinition looks it up by that type; with any other key that lookup
        // would fail.
        beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CallAdapter.Factory.class));
        beanDefinition.setDefinition(definition);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));
        definition = GsonConverterDefinition.INSTANCE;
        kind = Kind.Single;
        definitions = DefinitionFactory.INSTANCE;
        // For the same reason, the key is Converter.Factory, which is the type RetrofitDefinition
        // requests.
        beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Converter.Factory.class));
        beanDefinition.setDefinition(definition);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));
        definition = OkHttpClientDefinition.INSTANCE;
        kind = Kind.Single;
        definitions = DefinitionFactory.INSTANCE;
        beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(OkHttpClient.class));
        beanDefinition.setDefinition(definition);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));
        definition = HttpLoggingInterceptorDefinition.INSTANCE;
        kind = Kind.Single;
        definitions = DefinitionFactory.INSTANCE;
        // Only one Interceptor fits under this default key; a second declaration with these
        // options would conflict rather than be added.
        beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Interceptor.class));
        beanDefinition.setDefinition(definition);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));
    }

    /**
     * Koin calls this entry point with the module under construction.
     */
    @Override
    public Object invoke(Object module) {
        this.defineModule((Module)module);
        return Unit.INSTANCE;
    }
}
