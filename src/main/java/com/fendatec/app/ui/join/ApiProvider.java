/*
 * Zero-argument Kotlin function object that returns ApiServiceFactory.instance.createMemberApi().
 * JoinActivity passes the shared INSTANCE to LazyKt.lazy, so the call happens once, on first use.
 */
package com.fendatec.app.ui.join;

import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.api.MemberApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApiProvider extends Lambda<MemberApi> implements Function0<MemberApi> {
    public static final ApiProvider INSTANCE = new ApiProvider();

    ApiProvider() {
        // The 0 passed to Lambda is the function's arity, which matches Function0.
        super(0);
    }

    @Override
    public final MemberApi invoke() {
        return ApiServiceFactory.instance.createMemberApi();
    }
}
