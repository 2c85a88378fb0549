/*
 * Supplies QuotationApi to the container. Koin passes the resolving scope; the parameters argument
 * is checked for null and otherwise ignored.
 */
package com.fendatec.app.di;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.QuotationApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;

final class QuotationApiDefinition extends Lambda<QuotationApi>
        implements Function2<Scope, DefinitionParameters, QuotationApi> {
    public static final QuotationApiDefinition INSTANCE = new QuotationApiDefinition();

    QuotationApiDefinition() {
        super(2);
    }

    @Override
    public final QuotationApi invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // create builds a dynamic proxy, and each annotated method is parsed on its first call, so
        // a bad annotation surfaces then rather than here.
        return ((Retrofit)scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).create(QuotationApi.class);
    }
}
