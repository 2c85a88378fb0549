package com.fendatec.app.di;

import f.s.c.c_2;
import f.s.d.Intrinsics;
import f.s.d.Lambda;
import f.s.d.Reflection;

import h.Interceptor;
import h.OkHttpClient;

import j.c.b.j.DefinitionParameters;
import j.c.b.m.Scope;

import java.util.concurrent.TimeUnit;

final class OkHttpClientDefinition extends Lambda<OkHttpClient>
        implements c_2<Scope, DefinitionParameters, OkHttpClient> {
    public static final OkHttpClientDefinition INSTANCE = new OkHttpClientDefinition();

    OkHttpClientDefinition() {
        super(2);
    }

    @Override
    public final OkHttpClient a(Scope scope, DefinitionParameters parameters) {
        Intrinsics.b(scope, "$receiver");
        Intrinsics.b(parameters, "it");
        // Two builder settings take 60 seconds and one takes 5 seconds; the Interceptor obtained
        // through the scope is the HttpLoggingInterceptor singleton.
        OkHttpClient client = (new OkHttpClient.Builder()).b(60L, TimeUnit.SECONDS).a(60L, TimeUnit.SECONDS).c(5L, TimeUnit.SECONDS).a((Interceptor)scope.a(Reflection.a(Interceptor.class), null, null)).a();
        Intrinsics.a(client, "OkHttpClient.Builder().a\u2026(get())\n        }.build()");
        return client;
    }
}
