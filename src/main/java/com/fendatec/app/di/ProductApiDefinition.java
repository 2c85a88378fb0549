/*
 * Factory lambda that creates the ProductApi implementation from the container's Retrofit when
 * Koin first resolves ProductApi. The scope and parameters are only null-checked.
 */
package com.fendatec.app.di;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.ProductApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;

final class ProductApiDefinition extends Lambda<ProductApi> implements Function2<Scope, DefinitionParameters, ProductApi> {
    public static final ProductApiDefinition INSTANCE = new ProductApiDefinition();

    ProductApiDefinition() {
        super(2);
    }

    @Override
    public final ProductApi invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Shares the single Retrofit with the other API factories, so all three interfaces use the
        // same base URL, client and converters.
        return ((Retrofit)scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).create(ProductApi.class);
    }
}
