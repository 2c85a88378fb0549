package com.fendatec.app.di;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.ProductApi;

import f.s.c.c_2;
import f.s.d.Intrinsics;
import f.s.d.Lambda;
import f.s.d.Reflection;

import j.c.b.j.DefinitionParameters;
import j.c.b.m.Scope;

import k.Retrofit;

final class ProductApiDefinition extends Lambda<ProductApi> implements c_2<Scope, DefinitionParameters, ProductApi> {
    public static final ProductApiDefinition INSTANCE = new ProductApiDefinition();

    ProductApiDefinition() {
        super(2);
    }

    @Override
    public final ProductApi a(Scope scope, DefinitionParameters parameters) {
        Intrinsics.b(scope, "$receiver");
        Intrinsics.b(parameters, "it");
        // One ProductApi instance is obtained from the shared Retrofit and reused for every
        // caller, since the binding is Single.
        return ((Retrofit)scope.a(Reflection.a(Retrofit.class), null, null)).a(ProductApi.class);
    }
}
