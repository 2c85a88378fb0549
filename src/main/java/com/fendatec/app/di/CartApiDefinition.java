/*
 * Factory lambda that builds the CartApi implementation on request from the container's Retrofit.
 * Koin passes the resolving scope and the call parameters, and the parameters are ignored.
 */
package com.fendatec.app.di;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.CartApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;

final class CartApiDefinition extends Lambda<CartApi> implements Function2<Scope, DefinitionParameters, CartApi> {
    public static final CartApiDefinition INSTANCE = new CartApiDefinition();

    CartApiDefinition() {
        super(2);
    }

    @Override
    public final CartApi invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Retrofit is fetched from the same scope, so this fails if no Retrofit is registered. The
        // proxy that create returns uses that Retrofit's base URL, client, adapters and
        // converters.
        return ((Retrofit)scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).create(CartApi.class);
    }
}
