package com.fendatec.app.di;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.CartApi;
import com.fendatec.app.cleanarchitecture.data.source.remote.icart.ProductApi;
import com.fendatec.app.cleanarchitecture.data.source.remote.icart.QuotationApi;

import f.Unit;
import f.s.c.Function1;
import f.s.c.c_2;
import f.s.d.Intrinsics;
import f.s.d.Lambda;
import f.s.d.Reflection;

import j.c.b.e.BeanDefinition;
import j.c.b.e.Kind;
import j.c.b.e.Options;
import j.c.b.i.Module;

final class ApiModuleDefinition extends Lambda implements Function1 {
    public static final ApiModuleDefinition INSTANCE = new ApiModuleDefinition();

    ApiModuleDefinition() {
        super(1);
    }

    /**
     * Registers three API singletons, each obtained from the Retrofit singleton of
     * NetworkModuleDefinition. That module has to be loaded with this one, or no API can be
     * resolved for lack of a Retrofit binding. All three share one client, base URL, adapter and
     * converter.
     */
    public final void defineModule(Module module) {
        Intrinsics.b(module, "$receiver");
        c_2 definition = CartApiDefinition.INSTANCE;
        Kind kind = Kind.Single;
        j.c.b.e.c_2 definitions = j.c.b.e.c_2.a;
        // Keyed by the interface type, so callers request CartApi itself.
        BeanDefinition beanDefinition = new BeanDefinition<>(null, null, Reflection.a(CartApi.class));
        beanDefinition.a(definition);
        beanDefinition.a(kind);
        module.a(beanDefinition, new Options(false, false));
        definition = ProductApiDefinition.INSTANCE;
        kind = Kind.Single;
        definitions = j.c.b.e.c_2.a;
        beanDefinition = new BeanDefinition<>(null, null, Reflection.a(ProductApi.class));
        beanDefinition.a(definition);
        beanDefinition.a(kind);
        module.a(beanDefinition, new Options(false, false));
        definition = QuotationApiDefinition.INSTANCE;
        kind = Kind.Single;
        definitions = j.c.b.e.c_2.a;
        beanDefinition = new BeanDefinition<>(null, null, Reflection.a(QuotationApi.class));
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
