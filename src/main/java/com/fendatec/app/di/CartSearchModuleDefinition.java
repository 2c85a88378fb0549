package com.fendatec.app.di;

import com.fendatec.app.cleanarchitecture.data.source.local.cartsearch.CartSearchStore;
import com.fendatec.app.cleanarchitecture.data.source.local.cartsearch.CartTagDatabase;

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

final class CartSearchModuleDefinition extends Lambda implements Function1 {
    public static final CartSearchModuleDefinition INSTANCE = new CartSearchModuleDefinition();

    CartSearchModuleDefinition() {
        super(1);
    }

    /**
     * Registers two singletons; the definition objects are only stored here and run later, when a
     * bean is resolved.
     */
    public final void defineModule(Module module) {
        Intrinsics.b(module, "$receiver");
        c_2 definition = CartTagDaoDefinition.INSTANCE;
        Kind kind = Kind.Single;
        j.c.b.e.c_2 definitions = j.c.b.e.c_2.a;
        // CartSearchStore is registered before the CartTagDatabase it depends on; the lookup
        // happens inside CartTagDaoDefinition when it runs, not during this registration.
        BeanDefinition beanDefinition = new BeanDefinition<>(null, null, Reflection.a(CartSearchStore.class));
        beanDefinition.a(definition);
        beanDefinition.a(kind);
        module.a(beanDefinition, new Options(false, false));
        definition = CartTagDatabaseDefinition.INSTANCE;
        kind = Kind.Single;
        definitions = j.c.b.e.c_2.a;
        beanDefinition = new BeanDefinition<>(null, null, Reflection.a(CartTagDatabase.class));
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
