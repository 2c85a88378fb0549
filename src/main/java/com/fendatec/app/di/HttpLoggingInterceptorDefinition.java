package com.fendatec.app.di;

import f.s.c.c_2;
import f.s.d.Intrinsics;
import f.s.d.Lambda;

import h.j0.HttpLoggingInterceptor;

import j.c.b.j.DefinitionParameters;
import j.c.b.m.Scope;

final class HttpLoggingInterceptorDefinition extends Lambda<HttpLoggingInterceptor>
        implements c_2<Scope, DefinitionParameters, HttpLoggingInterceptor> {
    public static final HttpLoggingInterceptorDefinition INSTANCE = new HttpLoggingInterceptorDefinition();

    HttpLoggingInterceptorDefinition() {
        super(2);
    }

    @Override
    public final HttpLoggingInterceptor a(Scope scope, DefinitionParameters parameters) {
        Intrinsics.b(scope, "$receiver");
        Intrinsics.b(parameters, "it");
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE logs nothing, so the interceptor stays in the client chain without writing
        // requests or bodies; raise the level to see traffic.
        interceptor.a(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }
}
