/*
 * Declares the local cart-search storage in a Koin module: the Room database and the store
 * obtained from it, both as singles. Koin invokes the lambda with the module being built, and
 * invoke forwards it to defineModule. defineModule registers one BeanDefinition per type, keyed by
 * its class. Declaring the store before the database is fine, because factories run only on first
 * lookup.
 */
package com.fendatec.app.di;

import com.fendatec.app.cleanarchitecture.data.source.local.cartsearch.CartSearchStore;
import com.fendatec.app.cleanarchitecture.data.source.local.cartsearch.CartTagDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.DefinitionFactory;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;

final class CartSearchModuleDefinition extends Lambda implements Function1 {
    public static final CartSearchModuleDefinition INSTANCE = new CartSearchModuleDefinition();

    CartSearchModuleDefinition() {
        super(1);
    }

    public final void defineModule(Module module) {
        Intrinsics.checkParameterIsNotNull(module, "$receiver");
        Function2 definition = CartTagDaoDefinition.INSTANCE;
        Kind kind = Kind.Single;
        DefinitionFactory definitions = DefinitionFactory.INSTANCE;
        // The key is CartSearchStore, so consumers ask for the store type even though
        // CartTagDaoDefinition supplies it.
        BeanDefinition beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CartSearchStore.class));
        beanDefinition.setDefinition(definition);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));
        definition = CartTagDatabaseDefinition.INSTANCE;
        kind = Kind.Single;
        definitions = DefinitionFactory.INSTANCE;
        // The single kind means one database per container, and every lookup of the store reuses
        // it.
        beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CartTagDatabase.class));
        beanDefinition.setDefinition(definition);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));
    }

    /**
     * Koin calls this with the module under construction; it returns Unit as a Function1 must.
     */
    @Override
    public Object invoke(Object module) {
        this.defineModule((Module)module);
        return Unit.INSTANCE;
    }
}
