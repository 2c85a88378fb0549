package com.fendatec.app.di;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.CartApi;

import f.s.c.c_2;
import f.s.d.Intrinsics;
import f.s.d.Lambda;
import f.s.d.Reflection;

import j.c.b.j.DefinitionParameters;
import j.c.b.m.Scope;

import k.Retrofit;

final class CartApiDefinition extends Lambda<CartApi> implements c_2<Scope, DefinitionParameters, CartApi> {
    public static final CartApiDefinition INSTANCE = new CartApiDefinition();

    CartApiDefinition() {
        super(2);
    }

    @Override
    public final CartApi a(Scope scope, DefinitionParameters parameters) {
        Intrinsics.b(scope, "$receiver");
        Intrinsics.b(parameters, "it");
        // The CartApi instance comes from the shared Retrofit; because it is registered Single, it
        // is obtained once and then reused.
        return ((Retrofit)scope.a(Reflection.a(Retrofit.class), null, null)).a(CartApi.class);
    }
}
