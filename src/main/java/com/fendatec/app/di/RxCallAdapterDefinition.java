package com.fendatec.app.di;

import f.s.c.c_2;
import f.s.d.Intrinsics;
import f.s.d.Lambda;

import j.c.b.j.DefinitionParameters;
import j.c.b.m.Scope;

import k.q.a.RxJava2CallAdapterFactory;

final class RxCallAdapterDefinition extends Lambda<RxJava2CallAdapterFactory>
        implements c_2<Scope, DefinitionParameters, RxJava2CallAdapterFactory> {
    public static final RxCallAdapterDefinition INSTANCE = new RxCallAdapterDefinition();

    RxCallAdapterDefinition() {
        super(2);
    }

    @Override
    public final RxJava2CallAdapterFactory a(Scope scope, DefinitionParameters parameters) {
        Intrinsics.b(scope, "$receiver");
        Intrinsics.b(parameters, "it");
        // The check label names createAsync(); RetrofitDefinition receives this factory as
        // CallAdapter.Factory, letting API methods return RxJava 2 types.
        RxJava2CallAdapterFactory factory = RxJava2CallAdapterFactory.a();
        Intrinsics.a(factory, "RxJava2CallAdapterFactory.createAsync()");
        return factory;
    }
}
