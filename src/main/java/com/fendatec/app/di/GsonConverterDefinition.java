/*
 * Supplies the converter Retrofit uses to turn JSON bodies into objects and back.
 * NetworkModuleDefinition registers it under Converter.Factory.
 */
package com.fendatec.app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import retrofit2.converter.gson.GsonConverterFactory;

final class GsonConverterDefinition extends Lambda<GsonConverterFactory>
        implements Function2<Scope, DefinitionParameters, GsonConverterFactory> {
    public static final GsonConverterDefinition INSTANCE = new GsonConverterDefinition();

    GsonConverterDefinition() {
        super(2);
    }

    @Override
    public final GsonConverterFactory invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // create() with no argument wraps a default Gson, so no custom type adapters or naming
        // policy apply.
        GsonConverterFactory factory = GsonConverterFactory.create();
        // A Kotlin-style non-null check on the factory; the string is only the text shown in the
        // exception.
        Intrinsics.checkNotNullExpressionValue(factory, "GsonConverterFactory.create()");
        return factory;
    }
}
