/*
 * Builds the Room database behind cart search, kept in a file named cartTagDatabase.db in the
 * app's database directory.
 */
package com.fendatec.app.di;

import androidx.room.Room;

import com.fendatec.app.cleanarchitecture.data.source.local.cartsearch.CartTagDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class CartTagDatabaseDefinition extends Lambda<CartTagDatabase>
        implements Function2<Scope, DefinitionParameters, CartTagDatabase> {
    public static final CartTagDatabaseDefinition INSTANCE = new CartTagDatabaseDefinition();

    CartTagDatabaseDefinition() {
        super(2);
    }

    @Override
    public final CartTagDatabase invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // androidContext reads the Context registered when Koin was started and throws if none
        // was. build does not open the file; that happens on first database access.
        return (CartTagDatabase)Room.databaseBuilder(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope), CartTagDatabase.class, "cartTagDatabase.db").build();
    }
}
