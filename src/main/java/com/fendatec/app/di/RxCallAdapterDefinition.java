/*
 * Supplies the call adapter that turns Retrofit calls into RxJava 2 types. It is registered under
 * CallAdapter.Factory so that RetrofitDefinition picks it up.
 */
package com.fendatec.app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

final class RxCallAdapterDefinition extends Lambda<RxJava2CallAdapterFactory>
        implements Function2<Scope, DefinitionParameters, RxJava2CallAdapterFactory> {
    public static final RxCallAdapterDefinition INSTANCE = new RxCallAdapterDefinition();

    RxCallAdapterDefinition() {
        super(2);
    }

    @Override
    public final RxJava2CallAdapterFactory invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // createAsync makes each call use OkHttp's asynchronous enqueue, so subscribing does not
        // block the subscribing thread while the request runs.
        RxJava2CallAdapterFactory factory = RxJava2CallAdapterFactory.createAsync();
        Intrinsics.checkNotNullExpressionValue(factory, "RxJava2CallAdapterFactory.createAsync()");
        return factory;
    }
}
