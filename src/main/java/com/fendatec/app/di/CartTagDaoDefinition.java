/*
 * Supplies the cart-search store by asking the container for the Room database and reading the
 * store from it. The call parameters are not used.
 */
package com.fendatec.app.di;

import com.fendatec.app.cleanarchitecture.data.source.local.cartsearch.CartSearchStore;
import com.fendatec.app.cleanarchitecture.data.source.local.cartsearch.CartTagDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class CartTagDaoDefinition extends Lambda<CartSearchStore>
        implements Function2<Scope, DefinitionParameters, CartSearchStore> {
    public static final CartTagDaoDefinition INSTANCE = new CartTagDaoDefinition();

    CartTagDaoDefinition() {
        super(2);
    }

    @Override
    public final CartSearchStore invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // This fails if CartTagDatabase is not registered in this scope. Because both definitions
        // are single, the store is built once from the one database.
        return ((CartTagDatabase)scope.get(Reflection.getOrCreateKotlinClass(CartTagDatabase.class), null, null)).cartSearchStore();
    }
}
