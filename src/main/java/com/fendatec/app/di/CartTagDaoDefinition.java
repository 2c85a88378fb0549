package com.fendatec.app.di;

import com.fendatec.app.cleanarchitecture.data.source.local.cartsearch.CartSearchStore;
import com.fendatec.app.cleanarchitecture.data.source.local.cartsearch.CartTagDatabase;

import f.s.c.c_2;
import f.s.d.Intrinsics;
import f.s.d.Lambda;
import f.s.d.Reflection;

import j.c.b.j.DefinitionParameters;
import j.c.b.m.Scope;

final class CartTagDaoDefinition extends Lambda<CartSearchStore>
        implements c_2<Scope, DefinitionParameters, CartSearchStore> {
    public static final CartTagDaoDefinition INSTANCE = new CartTagDaoDefinition();

    CartTagDaoDefinition() {
        super(2);
    }

    @Override
    public final CartSearchStore a(Scope scope, DefinitionParameters parameters) {
        Intrinsics.b(scope, "$receiver");
        Intrinsics.b(parameters, "it");
        // Both beans are Single, so the store comes from the one shared CartTagDatabase, which
        // must be registered in a loaded module for this lookup to succeed.
        return ((CartTagDatabase)scope.a(Reflection.a(CartTagDatabase.class), null, null)).cartSearchStore();
    }
}
