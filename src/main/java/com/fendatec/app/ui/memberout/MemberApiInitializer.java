/*
 * Lazy initializer that returns the MemberApi built by ApiServiceFactory.instance, and is used as
 * the shared INSTANCE when the member-out screen first asks for its API.
 */
package com.fendatec.app.ui.memberout;

import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.api.MemberApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MemberApiInitializer extends Lambda<MemberApi> implements Function0<MemberApi> {
    public static final MemberApiInitializer INSTANCE = new MemberApiInitializer();

    MemberApiInitializer() {
        super(0);
    }

    @Override
    public final MemberApi invoke() {
        return ApiServiceFactory.instance.createMemberApi();
    }
}
