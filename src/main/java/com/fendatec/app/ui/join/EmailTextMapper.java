/*
 * Turns each email-field text change from a CharSequence into a String, so JoinActivity can run
 * the email pattern on it.
 */
package com.fendatec.app.ui.join;

import io.reactivex.functions.Function;

final class EmailTextMapper implements Function<CharSequence, String> {
    public static final EmailTextMapper INSTANCE = new EmailTextMapper();

    EmailTextMapper() {
    }

    @Override
    public final String apply(CharSequence charSequence) {
        return charSequence.toString();
    }
}
