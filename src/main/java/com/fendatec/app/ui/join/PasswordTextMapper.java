/*
 * Converts each password-field text change to a String, whose length JoinActivity checks against
 * eight and compares with the confirmation.
 */
package com.fendatec.app.ui.join;

import io.reactivex.functions.Function;

final class PasswordTextMapper implements Function<CharSequence, String> {
    public static final PasswordTextMapper INSTANCE = new PasswordTextMapper();

    PasswordTextMapper() {
    }

    @Override
    public final String apply(CharSequence charSequence) {
        return charSequence.toString();
    }
}
