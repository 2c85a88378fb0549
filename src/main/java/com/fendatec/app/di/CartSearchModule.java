package com.fendatec.app.di;

import org.koin.core.module.Module;

public final class CartSearchModule {
    // Koin module built through the DSL's default-argument entry point
    private static final Module module = org.koin.dsl.ModuleKt.module(false, false, CartSearchModuleDefinition.INSTANCE);

    /**
     * Built once when the class loads; every call returns that same Module.
     */
    public static final Module getModule() {
        return module;
    }
}
