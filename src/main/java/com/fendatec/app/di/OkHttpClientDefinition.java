/*
 * Builds the single OkHttp client that Retrofit uses, with fixed timeouts and the interceptor
 * resolved from the container.
 */
package com.fendatec.app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import java.util.concurrent.TimeUnit;

final class OkHttpClientDefinition extends Lambda<OkHttpClient>
        implements Function2<Scope, DefinitionParameters, OkHttpClient> {
    public static final OkHttpClientDefinition INSTANCE = new OkHttpClientDefinition();

    OkHttpClientDefinition() {
        super(2);
    }

    @Override
    public final OkHttpClient invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Reads and connects may each wait up to 60 seconds, but a write may stall for at most 5,
        // so a slow upload of a large body times out first. addInterceptor makes it an application
        // interceptor, which runs once per call.
        OkHttpClient client = (new OkHttpClient.Builder()).readTimeout(60L, TimeUnit.SECONDS).connectTimeout(60L, TimeUnit.SECONDS).writeTimeout(5L, TimeUnit.SECONDS).addInterceptor((Interceptor)scope.get(Reflection.getOrCreateKotlinClass(Interceptor.class), null, null)).build();
        // The string is only the text reported if the builder returned null.
        Intrinsics.checkNotNullExpressionValue(client, "OkHttpClient.Builder().a\u2026(get())\n        }.build()");
        return client;
    }
}
