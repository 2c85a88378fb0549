package com.fendatec.app.api;

import android.content.Context;

import com.fendatec.app.network.cookie.RequestCookieInterceptor;
import com.fendatec.app.network.cookie.ResponseCookieInterceptor;

import f.s.d.j_2;

import h.j0.a_2;
import h.x;

import k.n;
import k.q.a.h_2;

/**
 * Builds the client interfaces. Every service points at the same host, and each create call builds
 * a fresh client and builder, so callers should keep the returned object rather than create one
 * per request.
 */
public final class ApiServiceFactory {

    public static final ApiServiceFactory instance = new ApiServiceFactory();

    private ApiServiceFactory() {
    }

    /**
     * Both cookie interceptors take the context. The response one is given the same host string
     * used in the create methods, so the two must be changed together.
     */
    private x buildClient(Context context) {
        RequestCookieInterceptor requestInterceptor = new RequestCookieInterceptor(context);
        ResponseCookieInterceptor responseInterceptor = new ResponseCookieInterceptor(context, "https://www.service.example");

        x.b_2 b = new x.b_2()
                .b(requestInterceptor)
                .a(responseInterceptor);

        x client = b.a();
        j_2.a(client, "OkHttpClient.Builder()\n …\n                .build()");

        return client;
    }

    private x buildClient(a_2 loggingInterceptor) {
        x.b_2 b = new x.b_2();

        b.a(loggingInterceptor);

        x client = b.a();
        j_2.a(client, "b.build()");

        return client;
    }

    /**
     * Only this overload attaches the cookie interceptors. The no-argument overload below builds
     * NetworkService without them.
     */
    public static NetworkService createNetworkService(Context context) {
        j_2.b(context, "context");

        n.b_2 b = new n.b_2()
                .a("https://www.service.example")
                .a(instance.buildClient(context))
                .a(k.r.a.a_2.a());

        n retrofit = b.a();
        Object object = retrofit.a(NetworkService.class);
        j_2.a(object, "Retrofit.Builder()\n     …tworkService::class.java)");

        return (NetworkService) object;
    }

    /**
     * The level is fixed at NONE. Every client built from this method shares that setting: all
     * four API interfaces and the no-argument NetworkService.
     */
    private a_2 createLoggingInterceptor() {
        a_2 loggingInterceptor = new a_2();
        loggingInterceptor.a(a_2.a_3.NONE);
        return loggingInterceptor;
    }

    public static NetworkService createNetworkService() {
        n.b_2 b = new n.b_2()
                .a("https://www.service.example")
                .a(instance.buildClient(instance.createLoggingInterceptor()))
                .a(k.r.a.a_2.a());

        n retrofit = b.a();
        Object object = retrofit.a(NetworkService.class);
        j_2.a(object, "Retrofit.Builder()\n     …tworkService::class.java)");

        return (NetworkService) object;
    }

    /**
     * Unlike the NetworkService builders, these add h_2.a() as well. The four create methods
     * differ only in the interface passed, so a change to the host or the added parts must be made
     * in all of them.
     */
    public final MainApi createMainApi() {
        n.b_2 b = new n.b_2()
                .a("https://www.service.example")
                .a(buildClient(createLoggingInterceptor()))
                .a(h_2.a())
                .a(k.r.a.a_2.a());

        n retrofit = b.a();
        Object object = retrofit.a(MainApi.class);
        j_2.a(object, "Retrofit.Builder()\n     …eate(MainApi::class.java)");

        return (MainApi) object;
    }

    public final MemberApi createMemberApi() {
        n.b_2 b = new n.b_2()
                .a("https://www.service.example")
                .a(buildClient(createLoggingInterceptor()))
                .a(h_2.a())
                .a(k.r.a.a_2.a());

        n retrofit = b.a();
        Object object = retrofit.a(MemberApi.class);
        j_2.a(object, "Retrofit.Builder()\n     …te(MemberApi::class.java)");

        return (MemberApi) object;
    }

    public final ChatApi createChatApi() {
        n.b_2 b = new n.b_2()
                .a("https://www.service.example")
                .a(buildClient(createLoggingInterceptor()))
                .a(h_2.a())
                .a(k.r.a.a_2.a());

        n retrofit = b.a();
        Object object = retrofit.a(ChatApi.class);
        j_2.a(object, "Retrofit.Builder()\n     …eate(ChatApi::class.java)");

        return (ChatApi) object;
    }

    public final ServiceApi createServiceApi() {
        n.b_2 b = new n.b_2()
                .a("https://www.service.example")
                .a(buildClient(createLoggingInterceptor()))
                .a(h_2.a())
                .a(k.r.a.a_2.a());

        n retrofit = b.a();
        Object object = retrofit.a(ServiceApi.class);
        j_2.a(object, "Retrofit.Builder()\n     …e(ServiceApi::class.java)");

        return (ServiceApi) object;
    }
}
