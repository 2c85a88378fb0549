package com.fendatec.app.di;

import j.c.b.i.Module;

public final class NetworkModule {
    // Koin module built through the DSL's default-argument entry point
    private static final Module module = j.c.c.a_2.a(false, false, NetworkModuleDefinition.INSTANCE, 3, null);

    /**
     * Built once when the class loads; every call returns that same Module.
     */
    public static final Module getModule() {
        return module;
    }
}
