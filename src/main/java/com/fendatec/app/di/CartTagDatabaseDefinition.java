package com.fendatec.app.di;

import androidx.room.Room;

import com.fendatec.app.cleanarchitecture.data.source.local.cartsearch.CartTagDatabase;

import f.s.c.c_2;
import f.s.d.Intrinsics;
import f.s.d.Lambda;

import j.c.b.j.DefinitionParameters;
import j.c.b.m.Scope;

final class CartTagDatabaseDefinition extends Lambda<CartTagDatabase>
        implements c_2<Scope, DefinitionParameters, CartTagDatabase> {
    public static final CartTagDatabaseDefinition INSTANCE = new CartTagDatabaseDefinition();

    CartTagDatabaseDefinition() {
        super(2);
    }

    @Override
    public final CartTagDatabase a(Scope scope, DefinitionParameters parameters) {
        Intrinsics.b(scope, "$receiver");
        Intrinsics.b(parameters, "it");
        // The file name selects the on-disk database; renaming it opens a different, empty
        // database, and tags saved earlier are no longer read.
        return (CartTagDatabase)Room.a(j.c.a.b.b.b_2.a(scope), CartTagDatabase.class, "cartTagDatabase.db").a();
    }
}
