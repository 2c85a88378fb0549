package com.fendatec.app.di;

import f.s.c.c_2;
import f.s.d.Intrinsics;
import f.s.d.Lambda;
import f.s.d.Reflection;

import h.OkHttpClient;

import j.c.b.j.DefinitionParameters;
import j.c.b.m.Scope;

import k.CallAdapter;
import k.Converter;
import k.Retrofit;

final class RetrofitDefinition extends Lambda<Retrofit> implements c_2<Scope, DefinitionParameters, Retrofit> {
    public static final RetrofitDefinition INSTANCE = new RetrofitDefinition();

    RetrofitDefinition() {
        super(2);
    }

    @Override
    public final Retrofit a(Scope scope, DefinitionParameters parameters) {
        Intrinsics.b(scope, "$receiver");
        Intrinsics.b(parameters, "it");
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL is fixed in code, and every API interface obtained from this Retrofit
        // shares it.
        builder.a("https://www.api.example");
        // Client, call adapter and converter are obtained by the interface types
        // NetworkModuleDefinition binds them to, so a missing binding stops Retrofit creation
        // here.
        builder.a((OkHttpClient)scope.a(Reflection.a(OkHttpClient.class), null, null));
        builder.a((CallAdapter.Factory)scope.a(Reflection.a(CallAdapter.Factory.class), null, null));
        builder.a((Converter.Factory)scope.a(Reflection.a(Converter.Factory.class), null, null));
        return builder.a();
    }
}
