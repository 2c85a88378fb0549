/*
 * Assembles the shared Retrofit from parts registered in the same container: the OkHttp client,
 * the RxJava call adapter factory and the Gson converter factory. Each scope.get runs that part's
 * own factory the first time, so building Retrofit builds the whole network stack.
 */
package com.fendatec.app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

final class RetrofitDefinition extends Lambda<Retrofit> implements Function2<Scope, DefinitionParameters, Retrofit> {
    public static final RetrofitDefinition INSTANCE = new RetrofitDefinition();

    RetrofitDefinition() {
        super(2);
    }

    @Override
    public final Retrofit invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL is the code's host unless the fendatec.server property names another, and
        // every API interface obtained from this Retrofit shares it.
        builder.baseUrl(System.getProperty("fendatec.server", "https://www.api.example"));
        // Setting the client means every API call goes through the configured timeouts and
        // interceptor rather than through a default client.
        builder.client((OkHttpClient)scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null));
        // Lets API methods return RxJava types; without it, methods declared to return Observable
        // or Single would be rejected.
        builder.addCallAdapterFactory((CallAdapter.Factory)scope.get(Reflection.getOrCreateKotlinClass(CallAdapter.Factory.class), null, null));
        builder.addConverterFactory((Converter.Factory)scope.get(Reflection.getOrCreateKotlinClass(Converter.Factory.class), null, null));
        // build throws if baseUrl was never set. A base URL whose path lacks a trailing slash is
        // rejected earlier, inside baseUrl.
        return builder.build();
    }
}
