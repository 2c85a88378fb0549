/*
 * Builds Retrofit services for the server at HOST and returns them as five endpoint interfaces.
 * Each factory call builds a new OkHttpClient and Retrofit, so keeping one returned service avoids
 * building a client for every request. NetworkService comes in two forms: with the two cookie
 * interceptors when given a Context, or with only a logging interceptor that logs nothing. Both
 * forms return plain Retrofit Calls. The other four interfaces use the logging client together
 * with the RxJava2 adapter, and every service uses Gson to parse response bodies.
 */
package com.fendatec.app.api;

import android.content.Context;

import com.fendatec.app.network.cookie.RequestCookieInterceptor;
import com.fendatec.app.network.cookie.ResponseCookieInterceptor;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiServiceFactory {

    /**
     * The private constructor makes this the only instance; the static createNetworkService
     * methods use it to reach the private builders.
     */
    public static final ApiServiceFactory instance = new ApiServiceFactory();

    /** The REST host; the system property points the app at another server (the stand-in). */
    static final String HOST = System.getProperty("fendatec.server", "https://www.service.example");

    private ApiServiceFactory() {
    }

    /**
     * Under OkHttp's rules, the response interceptor is added as an application interceptor and so
     * runs once around the whole call. The request interceptor is added as a network interceptor,
     * so it runs on every request actually sent, redirects included, and sees the headers OkHttp
     * adds. Swapping the two add methods changes how often and where each one runs.
     */
    private OkHttpClient buildClient(Context context) {
        RequestCookieInterceptor requestInterceptor = new RequestCookieInterceptor(context);
        // Only the response interceptor receives HOST. HOST is fixed when the class loads, so it
        // equals the base URL below.
        ResponseCookieInterceptor responseInterceptor = new ResponseCookieInterceptor(context, HOST);

        OkHttpClient.Builder b = new OkHttpClient.Builder()
                .addNetworkInterceptor(requestInterceptor)
                .addInterceptor(responseInterceptor);

        OkHttpClient client = b.build();
        Intrinsics.checkExpressionValueIsNotNull(client, "OkHttpClient.Builder()\n …\n                .build()");

        return client;
    }

    /**
     * Used by every path except the Context one; the logger from createLoggingInterceptor is its
     * only interceptor.
     */
    private OkHttpClient buildClient(HttpLoggingInterceptor loggingInterceptor) {
        OkHttpClient.Builder b = new OkHttpClient.Builder();

        b.addInterceptor(loggingInterceptor);

        OkHttpClient client = b.build();
        Intrinsics.checkExpressionValueIsNotNull(client, "b.build()");

        return client;
    }

    /**
     * A null context is rejected before any client is built. No call adapter is added, so every
     * NetworkService method must return retrofit2.Call. Retrofit refuses any other return type
     * when that method is first called.
     */
    public static NetworkService createNetworkService(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        Retrofit.Builder b = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(instance.buildClient(context))
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = b.build();
        Object object = retrofit.create(NetworkService.class);
        Intrinsics.checkExpressionValueIsNotNull(object, "Retrofit.Builder()\n     …tworkService::class.java)");

        return (NetworkService) object;
    }

    /**
     * At Level.NONE the interceptor passes everything through unlogged. Each client gets a new
     * interceptor from here, so raising the level affects every no-Context client.
     */
    private HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    /**
     * Same interface on the logging-only client, so the cookie interceptors take no part in these
     * calls.
     */
    public static NetworkService createNetworkService() {
        Retrofit.Builder b = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(instance.buildClient(instance.createLoggingInterceptor()))
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = b.build();
        Object object = retrofit.create(NetworkService.class);
        Intrinsics.checkExpressionValueIsNotNull(object, "Retrofit.Builder()\n     …tworkService::class.java)");

        return (NetworkService) object;
    }

    /**
     * Unlike the NetworkService builders, these add the RxJava2 call adapter as well, in its async form
     * (createAsync: a call runs on OkHttp's threads, whichever thread subscribes). The four create methods
     * differ only in the interface passed, so a change to the host or the added parts must be made
     * in all of them.
     */
    public final MainApi createMainApi() {
        Retrofit.Builder b = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(buildClient(createLoggingInterceptor()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = b.build();
        // create returns a proxy; Retrofit checks each method's annotations on that method's first
        // call, not here.
        Object object = retrofit.create(MainApi.class);
        Intrinsics.checkExpressionValueIsNotNull(object, "Retrofit.Builder()\n     …eate(MainApi::class.java)");

        return (MainApi) object;
    }

    public final MemberApi createMemberApi() {
        Retrofit.Builder b = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(buildClient(createLoggingInterceptor()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = b.build();
        Object object = retrofit.create(MemberApi.class);
        Intrinsics.checkExpressionValueIsNotNull(object, "Retrofit.Builder()\n     …te(MemberApi::class.java)");

        return (MemberApi) object;
    }

    public final ChatApi createChatApi() {
        Retrofit.Builder b = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(buildClient(createLoggingInterceptor()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = b.build();
        Object object = retrofit.create(ChatApi.class);
        Intrinsics.checkExpressionValueIsNotNull(object, "Retrofit.Builder()\n     …eate(ChatApi::class.java)");

        return (ChatApi) object;
    }

    public final ServiceApi createServiceApi() {
        Retrofit.Builder b = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(buildClient(createLoggingInterceptor()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = b.build();
        Object object = retrofit.create(ServiceApi.class);
        Intrinsics.checkExpressionValueIsNotNull(object, "Retrofit.Builder()\n     …e(ServiceApi::class.java)");

        return (ServiceApi) object;
    }
}
