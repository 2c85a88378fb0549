package com.fendatec.app.di;

import f.s.c.c_2;
import f.s.d.Intrinsics;
import f.s.d.Lambda;

import j.c.b.j.DefinitionParameters;
import j.c.b.m.Scope;

import k.r.a.GsonConverterFactory;

final class GsonConverterDefinition extends Lambda<GsonConverterFactory>
        implements c_2<Scope, DefinitionParameters, GsonConverterFactory> {
    public static final GsonConverterDefinition INSTANCE = new GsonConverterDefinition();

    GsonConverterDefinition() {
        super(2);
    }

    @Override
    public final GsonConverterFactory a(Scope scope, DefinitionParameters parameters) {
        Intrinsics.b(scope, "$receiver");
        Intrinsics.b(parameters, "it");
        // This Gson converter handles request and response bodies; RetrofitDefinition receives it
        // as Converter.Factory, the type NetworkModuleDefinition registers it under.
        GsonConverterFactory factory = GsonConverterFactory.a();
        Intrinsics.a(factory, "GsonConverterFactory.create()");
        return factory;
    }
}
