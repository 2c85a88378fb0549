/*
 * Converts each confirmation-field text change to a String, so JoinActivity can compare it with
 * the password text using equals.
 */
package com.fendatec.app.ui.join;

import io.reactivex.functions.Function;

final class PasswordCheckTextMapper implements Function<CharSequence, String> {
    public static final PasswordCheckTextMapper INSTANCE = new PasswordCheckTextMapper();

    PasswordCheckTextMapper() {
    }

    @Override
    public final String apply(CharSequence charSequence) {
        return charSequence.toString();
    }
}
