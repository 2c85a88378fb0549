/*
 * Supplies the interceptor that OkHttpClientDefinition adds to the HTTP client. It is registered
 * under the Interceptor type, so any lookup of Interceptor in this container gets this instance.
 */
package com.fendatec.app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class HttpLoggingInterceptorDefinition extends Lambda<HttpLoggingInterceptor>
        implements Function2<Scope, DefinitionParameters, HttpLoggingInterceptor> {
    public static final HttpLoggingInterceptorDefinition INSTANCE = new HttpLoggingInterceptorDefinition();

    HttpLoggingInterceptorDefinition() {
        super(2);
    }

    @Override
    public final HttpLoggingInterceptor invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor pass every request through without logging; a higher
        // level would write request and response details to the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }
}
