/*
 * Registers the three remote API interfaces with a Koin module, so each is built once from the
 * shared Retrofit. Koin calls invoke with the module under construction, and invoke passes it to
 * defineModule. For each interface, defineModule builds a BeanDefinition keyed by the interface's
 * class, attaches the matching factory lambda, marks it single and declares it. The factories run
 * only when something first requests the type, so a Retrofit definition must be reachable in the
 * same container by then.
 */
package com.fendatec.app.di;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.CartApi;
import com.fendatec.app.cleanarchitecture.data.source.remote.icart.ProductApi;
import com.fendatec.app.cleanarchitecture.data.source.remote.icart.QuotationApi;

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

/**
 * Stateless configuration lambda handed to module(...), so the single INSTANCE can be shared.
 */
final class ApiModuleDefinition extends Lambda implements Function1 {
    public static final ApiModuleDefinition INSTANCE = new ApiModuleDefinition();

    ApiModuleDefinition() {
        // Arity 1 tells the Kotlin runtime that this lambda takes one argument, the module.
        super(1);
    }

    /**
     * Each block repeats the same four steps. A new API type needs another block keyed by its own
     * class, because Koin looks definitions up by that class.
     */
    public final void defineModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$receiver");
        Function2 definition = CartApiDefinition.INSTANCE;
        Kind kind = Kind.Single;
        DefinitionFactory definitions = DefinitionFactory.INSTANCE;
        // The null qualifier and null scope make this the default, unnamed definition for CartApi.
        BeanDefinition beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CartApi.class));
        beanDefinition.setDefinition(definition);
        beanDefinition.setKind(kind);
        // Options(false, false) means the instance is not created when the container starts and
        // may not override an existing definition of the same type.
        module.declareDefinition(beanDefinition, new Options(false, false));
        definition = ProductApiDefinition.INSTANCE;
        kind = Kind.Single;
        definitions = DefinitionFactory.INSTANCE;
        beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ProductApi.class));
        beanDefinition.setDefinition(definition);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));
        definition = QuotationApiDefinition.INSTANCE;
        kind = Kind.Single;
        definitions = DefinitionFactory.INSTANCE;
        beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(QuotationApi.class));
        beanDefinition.setDefinition(definition);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));
    }

    /**
     * Koin calls this entry point; the Unit return is what Function1 requires of a Kotlin lambda
     * with a receiver.
     */
    @Override
    public Object invoke(Object module) {
        this.defineModule((Module)module);
        return Unit.INSTANCE;
    }
}
