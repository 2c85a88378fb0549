package com.fendatec.app.di;

import f.Unit;
import f.s.c.Function1;
import f.s.c.c_2;
import f.s.d.Intrinsics;
import f.s.d.Lambda;
import f.s.d.Reflection;

import h.Interceptor;
import h.OkHttpClient;

import j.c.b.e.BeanDefinition;
import j.c.b.e.Kind;
import j.c.b.e.Options;
import j.c.b.i.Module;

import k.CallAdapter;
import k.Converter;
import k.Retrofit;

final class NetworkModuleDefinition extends Lambda implements Function1 {
    public static final NetworkModuleDefinition INSTANCE = new NetworkModuleDefinition();

    NetworkModuleDefinition() {
        super(1);
    }

    /**
     * Registers the HTTP stack as singletons: Retrofit needs the CallAdapter.Factory,
     * Converter.Factory and OkHttpClient below, and OkHttpClient needs the Interceptor. Each is
     * keyed by the type given to BeanDefinition, not by its concrete class.
     */
    public final void defineModule(Module module) {
        Intrinsics.b(module, "$receiver");
        c_2 definition = RetrofitDefinition.INSTANCE;
        Kind kind = Kind.Single;
        j.c.b.e.c_2 definitions = j.c.b.e.c_2.a;
        BeanDefinition beanDefinition = new BeanDefinition<>(null, null, Reflection.a(Retrofit.class));
        beanDefinition.a(definition);
        beanDefinition.a(kind);
        module.a(beanDefinition, new Options(false, false));
        definition = RxCallAdapterDefinition.INSTANCE;
        kind = Kind.Single;
        definitions = j.c.b.e.c_2.a;
        // RxJava2CallAdapterFactory is bound under its interface type; RetrofitDefinition asks for
        // CallAdapter.Factory, so both sides must name the same type.
        beanDefinition = new BeanDefinition<>(null, null, Reflection.a(CallAdapter.Factory.class));
        beanDefinition.a(definition);
        beanDefinition.a(kind);
        module.a(beanDefinition, new Options(false, false));
        definition = GsonConverterDefinition.INSTANCE;
        kind = Kind.Single;
        definitions = j.c.b.e.c_2.a;
        beanDefinition = new BeanDefinition<>(null, null, Reflection.a(Converter.Factory.class));
        beanDefinition.a(definition);
        beanDefinition.a(kind);
        module.a(beanDefinition, new Options(false, false));
        definition = OkHttpClientDefinition.INSTANCE;
        kind = Kind.Single;
        definitions = j.c.b.e.c_2.a;
        beanDefinition = new BeanDefinition<>(null, null, Reflection.a(OkHttpClient.class));
        beanDefinition.a(definition);
        beanDefinition.a(kind);
        module.a(beanDefinition, new Options(false, false));
        definition = HttpLoggingInterceptorDefinition.INSTANCE;
        kind = Kind.Single;
        definitions = j.c.b.e.c_2.a;
        // HttpLoggingInterceptor is registered as the only Interceptor; OkHttpClientDefinition
        // asks for one Interceptor and passes it to the client.
        beanDefinition = new BeanDefinition<>(null, null, Reflection.a(Interceptor.class));
        beanDefinition.a(definition);
        beanDefinition.a(kind);
        module.a(beanDefinition, new Options(false, false));
    }

    @Override
    public Object invoke(Object module) {
        this.defineModule((Module)module);
        return Unit.a;
    }
}
