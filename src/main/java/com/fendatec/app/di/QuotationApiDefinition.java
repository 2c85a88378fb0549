package com.fendatec.app.di;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.QuotationApi;

import f.s.c.c_2;
import f.s.d.Intrinsics;
import f.s.d.Lambda;
import f.s.d.Reflection;

import j.c.b.j.DefinitionParameters;
import j.c.b.m.Scope;

import k.Retrofit;

final class QuotationApiDefinition extends Lambda<QuotationApi>
        implements c_2<Scope, DefinitionParameters, QuotationApi> {
    public static final QuotationApiDefinition INSTANCE = new QuotationApiDefinition();

    QuotationApiDefinition() {
        super(2);
    }

    @Override
    public final QuotationApi a(Scope scope, DefinitionParameters parameters) {
        Intrinsics.b(scope, "$receiver");
        Intrinsics.b(parameters, "it");
        // QuotationApi comes from the shared Retrofit, so it uses the same base URL, client
        // timeouts and Gson converter as the other APIs.
        return ((Retrofit)scope.a(Reflection.a(Retrofit.class), null, null)).a(QuotationApi.class);
    }
}
