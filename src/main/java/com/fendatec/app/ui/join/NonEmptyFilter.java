/*
 * Stream predicate that passes a CharSequence only when it has at least one character, so empty
 * text is filtered out.
 */
package com.fendatec.app.ui.join;

import io.reactivex.functions.Predicate;

final class NonEmptyFilter implements Predicate<CharSequence> {
    public static final NonEmptyFilter INSTANCE = new NonEmptyFilter();

    NonEmptyFilter() {
    }

    @Override
    public final boolean test(CharSequence charSequence) {
        return charSequence.length() > 0;
    }
}
