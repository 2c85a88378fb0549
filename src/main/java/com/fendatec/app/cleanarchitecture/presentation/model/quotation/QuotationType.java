/*
 * Kinds of quotation list entry, with codes 0 to 3 in declaration order; Quotation subclasses such
 * as QuotationNotice pass these codes up to their parent.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.quotation;

public enum QuotationType {
    SELECTOR(0),
    NOTICE(1),
    CONTENT(2),
    EMPTY(3);
    
    private final int type;

    private QuotationType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
